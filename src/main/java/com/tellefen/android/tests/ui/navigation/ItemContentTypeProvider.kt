/*
 * Maps a list index to a content type by passing the item at that index to contentType, so every
 * index yields null.
 */
package com.tellefen.android.tests.ui.navigation

class ItemContentTypeProvider(
    private val items: List<Any>
) : (Int) -> Any? {
    val contentType: (Any?) -> Any? = NullContentTypeSelector

    override fun invoke(index: Int): Any? {
        // An index outside the list makes items[index] throw IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
