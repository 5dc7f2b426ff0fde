/*
 * Looks up the item at an index and returns whatever NullValueSelector yields for it.
 */
package com.tellefen.android.subscription.ui.navigation

class SubscriptionItemContentType(val items: List<Any>) : (Int) -> Any? {

    override fun invoke(idx: Int): Any? {
        return NullValueSelector.invoke(items[idx])
    }
}
