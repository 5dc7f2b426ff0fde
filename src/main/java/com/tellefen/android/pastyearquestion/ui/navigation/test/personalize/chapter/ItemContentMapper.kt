/*
 * Uses the item as an index into items and hands that element to NullMapper, which yields null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

class ItemContentMapper (
    private val items: List<Any?>
) : (Any?) -> Any? {

    private val contentType = NullMapper

    override fun invoke(item: Any?): Any? {

        // Non-numbers or out-of-range indexes throw here.
        val index = (item as Number).toInt()
        val chapter = items[index]

        return contentType(chapter)

    }

}
