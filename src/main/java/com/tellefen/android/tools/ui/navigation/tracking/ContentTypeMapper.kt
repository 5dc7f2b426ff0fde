/*
 * Maps a list index to its item's content type, which NullKeyFunction makes null for every item.
 */
package com.tellefen.android.tools.ui.navigation.tracking

class ContentTypeMapper(
    private val items: List<Any?>,
) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = NullKeyFunction

    override fun invoke(index: Int): Any? = contentType(items[index])
}
