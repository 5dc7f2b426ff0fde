/*
 * A selector that ignores its argument and always returns null.
 */
package com.tellefen.android.subscription.ui.navigation

object NullValueSelector: (Any?) -> Any? {
    override fun invoke( value: Any? ) = null
}
