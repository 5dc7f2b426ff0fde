/*
 * Maps a lazy-list index to an item type by passing the item at that index to ReturnNullLambdaTwo.
 * An index outside items throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class ItemTypeLookup(
    private val items: List<*>,
) : (Int) -> Any? {

    private val contentType: (Any?) -> Any? = ReturnNullLambdaTwo

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
