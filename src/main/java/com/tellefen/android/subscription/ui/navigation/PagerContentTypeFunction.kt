/*
 * Maps a position to its item's content type, which NullContentTypeFunction makes null for every
 * item.
 */
package com.tellefen.android.subscription.ui.navigation

class PagerContentTypeFunction(private val items: List<Any?>) : (Any?) -> Any? {
    private val contentType: (Any?) -> Any? = NullContentTypeFunction

    override fun invoke(p1: Any?): Any? {
        val integer = (p1 as Number).toInt()
        return contentType(items[integer])
    }
}
