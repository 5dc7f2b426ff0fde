/*
 * Gives the lazy list a content type for each index by passing the group at that index through
 * NullContentTypeFunction, so every entry's type is null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

class ItemContentTypeFunction(private val items: List<PastYearQuestionBookmarkGroup>) : (Int) -> Any?
{
    private val contentType: (PastYearQuestionBookmarkGroup) -> Any? = NullContentTypeFunction

    override fun invoke(
            index: Int): Any? = contentType(items[index])
}
