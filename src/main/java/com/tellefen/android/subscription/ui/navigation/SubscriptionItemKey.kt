/*
 * Returns ProductIdMapper's result for the item at an index; an out-of-range index throws.
 */
package com.tellefen.android.subscription.ui.navigation

class SubscriptionItemKey(val items: List<Any>) : (Int) -> Any? {

    override fun invoke(idx: Int): Any? {
        return ProductIdMapper.invoke(items[idx])
    }
}
