/*
 * Ignores its argument and returns null for every item.
 */
package com.tellefen.android.subscription.ui.navigation

object NullItemKeyFunction : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = null
}
