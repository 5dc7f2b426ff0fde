/*
 * Looks up the item at an index and passes it to NullContentType, so every result is null; an
 * index outside items throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

class ItemContentTypeLookup(private val items: List<Any>) :
    Function1<Int, Any?> {
    private val contentType: Function1<Any, Any?> =
        NullContentType

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
