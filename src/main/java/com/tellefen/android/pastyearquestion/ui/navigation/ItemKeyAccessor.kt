/*
 * Maps a list index to a key by passing the item at that index to GroupKeySelector.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class ItemKeyAccessor(items: List<Any?>) : Function1<Int, Any?> {
    private val items = items
    private val accessor = GroupKeySelector
    override fun invoke(text: Int): Any? {
        // An index outside items throws instead of yielding null.
        return accessor(items[text])
    }
}
