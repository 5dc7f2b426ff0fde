/*
 * Reloads the live and upcoming quiz lists for the selected period. Both states are set to loading
 * first, then to success together or to the same error together.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.EGPastQuestion
import app.prefs.UserPreferences

internal suspend fun QuizHomeFragment.QuizHomeViewModel.refreshPage() {
    val period = selectedPeriod.value
    liveState.value = UiState.loading()
    upcomingState.value = UiState.loading()
    try {
        val currency = UserPreferences.getCurrency()
        val examGroup = UserPreferences.getExamGroup()
        val exams = UserPreferences.getExam()
        // The live list is fetched first because its ids drive the attempt-status lookup.
        val liveQuizzes = EGPastQuestion.Quiz.getLiveQuizzes(
            period, currency, examGroup, exams
        )
        // The preferences are read again for the second request
        val upcomingQuizzes = EGPastQuestion.Quiz.getUpcomingQuizzes(
            period, UserPreferences.getCurrency(), UserPreferences.getExamGroup(), UserPreferences.getExam()
        )
        val liveIds = liveQuizzes.map { it.id }
        // An empty live list skips the status request and stores an empty map instead.
        quizList.value = if (liveIds.isEmpty()) emptyMap() else {
            EGPastQuestion.Quiz.getAttemptStatus(liveIds)
        }
        // quizList is written before the success states. A ServiceException from any request marks
        // both lists as errors and leaves quizList as it was.
        liveState.value = UiState.success(liveQuizzes)
        upcomingState.value = UiState.success(upcomingQuizzes)
    } catch (e: ServiceException) {
        liveState.value = UiState.error(e)
        upcomingState.value = UiState.error(e)
    }
}
