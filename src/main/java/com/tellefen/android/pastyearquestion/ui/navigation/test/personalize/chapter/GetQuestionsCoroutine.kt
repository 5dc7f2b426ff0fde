/*
 * Loads questions for one groupBy value and page into the chapter view model's questionsState. It
 * sets loading first, then success with the fetched list, or error when fetchQuestions throws a
 * ServiceException.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import kotlinx.coroutines.CoroutineScope
import quiz.request.QuestionSearchRequest

internal class GetQuestionsCoroutine(
    private val viewModel: ChapterViewModel,
    private val groupBy: String,
    private val page: QuestionSearchRequest.PageParams
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.questionsState.value = UiState.loading()
            val questions = viewModel.fetchQuestions(groupBy, page)
            viewModel.questionsState.value =
                UiState.success(questions)
        } catch (e: ServiceException) {
            // Only ServiceException is caught here. Any other exception leaves questionsState at
            // loading and propagates to the caller.
            viewModel.questionsState.value = UiState.error(e)
        }
    }
}
