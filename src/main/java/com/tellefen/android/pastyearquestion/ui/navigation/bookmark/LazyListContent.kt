/*
 * Fills a lazy list with one row per paged bookmarked question, keyed by question id, and adds the
 * shared paging load-state section after the rows.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import com.tellefen.android.design.extensions.compose.PagingLoadState
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.neetcare.neetquestion.R

class LazyListContent(
    private val flow: LazyPagingItems<PastYearQuestionBookmarked>,
    private val fragment: BookmarkGroupsFragment.SingleGroupFragment
) : (LazyListScope) -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        // Built once per invoke and reused for every row, so each item lambda only forwards its
        // item scope and question.
        val itemContent = QuestionItemContent(flow, fragment)
        lazyList.items(
            items = flow,
            key = QuestionIdSelector
        ) { question -> itemContent(this, question) }

        // Added after the rows. The config supplies the empty and error texts and a retry that
        // refreshes the same paging items the pull gesture does.
        lazyList.PagingLoadState(
            pagingItems = flow,
            config = ErrorController.ComposeConfig(
                errorTitle = "No Questions Found",
                errorDescription = "Add Question to the Group First",
                retryText = R.string.action_refresh,
                animationUrl = "https://assets.example/fly/@width/image/past_questions.png",
                onRetry = RetryAction(flow)
            ),
            loadStatePadding = LoadStatePadding,
            itemPadding = ListPadding,
            isOnScreen = false
        )
    }

}
