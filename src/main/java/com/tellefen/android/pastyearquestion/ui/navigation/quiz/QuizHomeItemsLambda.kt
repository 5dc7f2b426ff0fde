package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.models.SubmittedQuiz

@Composable
internal fun QuizHomeFragment.QuizHomeItem(item: Any?) {
	// Strings show as plain text and SubmittedQuiz as a card; anything else, null included, draws
	// nothing.
	if (item is String) {
		Text(item)
	}
	if (item is SubmittedQuiz) {
		Card(Modifier.fillMaxWidth()) {
			QuizHomeContent(this@QuizHomeItem, item)
		}
	}
}
