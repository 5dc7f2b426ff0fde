/*
 * Maps a list position to a key by passing the item at that position to ItemValueSelector.
 */
package com.tellefen.android.subscription.ui.navigation

class ItemKeyFunction(private val items: List<Any?>) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    private val key: (Any?) -> Any? = ItemValueSelector as (Any?) -> Any?

    override fun invoke(p1: Any?): Any? {
        val integer = (p1 as Number).toInt()
        return key(items[integer])
    }
}
