package com.tellefen.android.pastyearquestion.ui.navigation.quiz

// Resolves the content type of the lazy list item at the given index.
class ItemContentTypeFunction(private val items: List<Any?>) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = NullResultAction

    /**
     * An index outside the list throws; the type comes from NullResultAction.
     */
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
