/*
 * Reads the item at an index and passes it to IdentityContentType, so every valid index yields
 * null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

class ItemContentTypeProvider(private val items: List<Any?>) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = IdentityContentType

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
