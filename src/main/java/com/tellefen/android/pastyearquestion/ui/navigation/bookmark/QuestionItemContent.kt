/*
 * Draws one row of the question list. It wraps a plain Modifier with withPlacementSpring from the
 * row's item scope and hands it, with the paging items and the question, to the fragment's
 * QuestionContent.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.lazy.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.compose.withPlacementSpring
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked

class QuestionItemContent(
    private val flow: LazyPagingItems<PastYearQuestionBookmarked>,
    private val fragment: BookmarkGroupsFragment.SingleGroupFragment
) {
    @Composable
    operator fun invoke(scope: g_2, question: PastYearQuestionBookmarked?) {
        // Placeholders (not yet loaded items) render nothing
        question ?: return
        val modifier = scope.withPlacementSpring(Modifier)
        fragment.QuestionContent(modifier, flow, question)
    }
}
