/*
 * Gives each list index a content type, which NullKeyProvider makes null for every item.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

class ContentTypeLookup(private val items: List<*>) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = NullKeyProvider

    override fun invoke(index: Int): Any? = contentType(items[index])
}
