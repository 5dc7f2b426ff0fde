/*
 * Turns a list index into a key by passing that item to ItemKeyHolder.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class IndexedItemKeyLambda(private val items: List<Any?>) : (Int) -> Any {
    private val key: (Any?) -> Any = ItemKeyHolder

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
