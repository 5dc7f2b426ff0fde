/*
 * Click handler for a question badge that starts the regroup-then-navigate sequence in the given
 * scope, so the click itself never waits on it.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.navigation.NavController

internal class QuestionItemClick(
	private val scope: CoroutineScope,
	private val navController: NavController,
	private val question: PastYearQuestion,
	private val viewModel: TestAnalysisFragment.ViewModel,
	private val questions: List<PastYearQuestion>
) : Function0<Unit> {
	override fun invoke() {
		// Every click launches its own coroutine, and nothing here cancels or merges earlier ones.
		scope.launch(block = PreviewNavigationCoroutine(
			navController,
			question,
			viewModel,
			questions
		))
	}
}
