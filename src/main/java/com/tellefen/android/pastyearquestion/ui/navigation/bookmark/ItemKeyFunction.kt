/*
 * Supplies the lazy list's key for an index as the String that GroupIdExtractor returns for the
 * group at that index.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

class ItemKeyFunction(private val items: List<PastYearQuestionBookmarkGroup>) : (Int) -> Any
{
    private val key: (PastYearQuestionBookmarkGroup) -> String = GroupIdExtractor

    override fun invoke(
            index: Int): Any = key(items[index])
}
