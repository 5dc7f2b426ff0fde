/*
 * Draws one circular, clickable badge per question, coloured by whether the answer was right,
 * wrong or never attempted. Each badge holds a QuestionNumberText, and its click handler is a
 * QuestionItemClick. Tapping a badge regroups the whole question list into the view model and then
 * opens that question's preview.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class QuestionCardsContent(
	private val questions: List<PastYearQuestion>,
	private val isDarkTheme: Boolean,
	private val scope: CoroutineScope,
	private val navController: NavController,
	private val viewModel: TestAnalysisFragment.ViewModel
) {
	@Composable
	operator fun invoke() {
		run {
			// Badges are emitted straight into whatever layout calls this, so spacing and wrapping
			// come from the caller.
			questions.forEach { question ->
				val container =
					colorResource(
						when {
							// A right answer wins even when isAttempted is false. The wrong colour
							// needs both a non-right answer and an attempt, and everything else
							// gets the not-seen colour.
							question.userState.isRight -> R.color.question_state_correct
							!question.userState.isRight && question.isAttempted -> R.color.question_state_wrong
							else -> R.color.question_state_not_seen
						}
					)
				// In dark theme the fill is the state colour at 12% opacity and the number carries
				// the full colour. In light theme the fill is opaque.
				Surface(
					Modifier
						.width(35.dp)
						.height(35.dp)
						.clickable(
							onClick = QuestionItemClick(scope, navController, question, viewModel, questions)
						),
					shape = CircleShape,
					color = container.copy(
						alpha = if (isDarkTheme) 0.12f else 1.0f
					),
					content = { QuestionNumberText(question, isDarkTheme, container)() }
				)
			}
		}
	}
}
