/*
 * Deletes a bookmarked question through the shared BookmarkQuestionImpl instance, then refreshes
 * the paging list so the row disappears. A ServiceException is shown as a long toast instead of
 * propagating.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.content.Context
import android.widget.Toast
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.impl.BookmarkQuestionImpl
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.deleteQuestion(
    question: PastYearQuestionBookmarked,
    flow: LazyPagingItems<*>,
    context: Context
) {
    try {
        BookmarkQuestionImpl.Instance.delete(question.questionId, question.groupId, false)
        // Runs only when delete did not throw, so a failed delete leaves the list as it was.
        flow.refresh()
    } catch (e: ServiceException) {
        // Skips the toast once the receiver scope has been cancelled.
        if (isActive) {
            val message =
                e.message ?: context.getString(R.string.http_unknown_error_description)
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
