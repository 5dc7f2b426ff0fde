/*
 * Runs as a coroutine body that first rebuilds the view model's question groups on
 * Dispatchers.Default and then navigates to the preview screen for one question. Because the group
 * update runs inside withContext, navigation starts only after that update has finished.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class PreviewNavigationCoroutine(
	private val navController: NavController,
	private val question: PastYearQuestion,
	private val viewModel: TestAnalysisFragment.ViewModel,
	private val questions: List<PastYearQuestion>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		withContext(
			Dispatchers.Default,
			SubmitQuestionsCoroutine(viewModel, questions)
		)
		// Skips navigation when the launching coroutine was cancelled while the groups were being
		// rebuilt.
		if (scope.isActive) {
			// The question id is URI-encoded, so characters such as '/' or '?' cannot break the
			// route pattern.
			navController.navigate("past-question-test-analysis-preview/{questionId}".replace("{questionId}", Uri.encode(question.questionId)), navOptions(PreviewNavOptionsBuilder.instance))
		}
	}
}
