/*
 * Maps a list position to its item's content type, which NullMapper makes null for every item.
 */
package com.tellefen.android.subscription.ui.navigation

class ItemContentTypeFunction(private val items: List<Any?>) : (Any?) -> Any? {
    private val contentType: (Any?) -> Any? = NullMapper

    override fun invoke(p1: Any?): Any? {
        val integer = (p1 as Number).toInt()
        return contentType(items[integer])
    }
}
