/*
 * Centres the question's one-based number inside its badge and picks the text colour from the
 * theme.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.tellefen.android.pastyearquestion.models.PastYearQuestion

internal class QuestionNumberText(private val question: PastYearQuestion, private val isDarkTheme: Boolean, private val color: Color) {
	@Composable
	operator fun invoke() {
		run {
			Column(
				modifier = Modifier.fillMaxSize(),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// position is zero-based, so a question at position 0 is shown as "1".
				Text(
					"${question.userState.position + 1}",
					color = if (isDarkTheme) {
						color
					} else {
						MaterialTheme.colors.onSurface
					},
					textAlign = TextAlign.Center
				)
			}
		}
	}
}
