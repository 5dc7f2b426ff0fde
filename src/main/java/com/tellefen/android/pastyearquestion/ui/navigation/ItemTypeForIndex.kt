/*
 * Maps a lazy-list index to an item type by passing the item at that index to
 * ReturnNullLambdaThree. An index outside items throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class ItemTypeForIndex(
    private val items: List<*>,
) : (Int) -> Any? {

    private val contentType: (Any?) -> Any? = ReturnNullLambdaThree

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
