/*
 * Maps a position to a key by applying GiftCardItemIdSelector to the item there.
 */
package com.tellefen.android.subscription.ui.navigation

class PagerItemKeyFunction(private val items: List<Any?>) : (Any?) -> Any? {
    private val key: (Any?) -> Any? = GiftCardItemIdSelector

    override fun invoke(p1: Any?): Any? {
        val integer = (p1 as Number).toInt()
        return key(items[integer])
    }
}
