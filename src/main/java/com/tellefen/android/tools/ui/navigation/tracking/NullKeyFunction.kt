/*
 * Function that ignores its argument and always returns null.
 */
package com.tellefen.android.tools.ui.navigation.tracking

object NullKeyFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
