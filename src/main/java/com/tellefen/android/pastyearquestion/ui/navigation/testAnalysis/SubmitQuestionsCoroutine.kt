/*
 * Coroutine body that regroups the questions and hands the resulting map to the view model. It
 * never uses its scope argument.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.groupQuestions
import com.tellefen.android.pastyearquestion.models.toGroupMap
import kotlinx.coroutines.CoroutineScope

internal class SubmitQuestionsCoroutine(
	private val viewModel: TestAnalysisFragment.ViewModel,
	private val questions: List<PastYearQuestion>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// PreviewNavigationCoroutine runs this on Dispatchers.Default and waits for it to return
		// before navigating.
		viewModel.updateGroups(
			questions
				.groupQuestions()
				.toGroupMap()
		)
	}
}
