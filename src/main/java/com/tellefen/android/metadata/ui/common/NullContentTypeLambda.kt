/*
 * Ignores its argument and returns null for any input.
 */
package com.tellefen.android.metadata.ui.common

internal object NullContentTypeLambda : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
