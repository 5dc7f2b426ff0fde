/*
 * Ignores its argument and always returns null.
 */
package com.tellefen.android.subscription.ui.navigation

object NullContentTypeFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
