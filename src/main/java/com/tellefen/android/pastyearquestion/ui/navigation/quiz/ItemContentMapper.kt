package com.tellefen.android.pastyearquestion.ui.navigation.quiz

// Maps an item index to the content type of the item at that index.
class ItemContentMapper(private val items: List<Any?>) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? =
        NullReturningFunction

    /**
     * Every item maps to null, so all items share one content type.
     */
    override fun invoke(it: Int): Any? {
        return contentType(items[it])
    }
}
