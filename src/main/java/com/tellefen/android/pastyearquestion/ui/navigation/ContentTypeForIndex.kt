/*
 * Maps a lazy-list index to a content type by passing the item at that index to ReturnNullLambda.
 * An index outside items throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class ContentTypeForIndex(
    private val items: List<*>,
) : (Int) -> Any? {

    private val contentType: (Any?) -> Any? = ReturnNullLambda

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
