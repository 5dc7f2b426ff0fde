/*
 * Maps a list index to a key by passing the item at that index to TestIdSelector.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class ItemKeyLambda(paper: List<Any?>) : Function1<Int, Any?> {
    private val items = paper
    private val accessor = TestIdSelector
    override fun invoke(text: Int): Any? {
        // An index outside items throws instead of yielding null.
        return accessor(items[text])
    }
}
