/*
 * Maps a bookmark group to its groupId, for use wherever a plain function reference is expected.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

object GroupIdExtractor : Function1<PastYearQuestionBookmarkGroup, String> {
    override fun invoke(it: PastYearQuestionBookmarkGroup): String = it.groupId
}
