/*
 * Maps a list index to a content type by passing the item at that index to NullResultLambda; an
 * index outside the list throws.
 */
package com.tellefen.android.tests.ui.navigation

class ItemContentTypeProvider2(
    private val items: List<Any?>,
) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = NullResultLambda

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
