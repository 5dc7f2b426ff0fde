/*
 * Draws two text lines for a quiz: a status line picked from the two flags, then a caption with
 * the question count and the duration in words.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.core.extensions.formatDurationWords
import com.tellefen.android.pastyearquestion.models.QuizMetadata

@Composable
fun QuizStatusLabel(isLive: Boolean, quizMetadata: QuizMetadata, isFinished: Boolean) {
    // isLive is checked before isFinished. When both are false the quiz counts as upcoming and
    // shows its start date.
    if (isLive)
        Text(
            text = "Ends " + quizMetadata.endDate,
            style = MaterialTheme.typography.body2
        )
    else if (isFinished)
        Text(
            text = "Ended " + quizMetadata.endDate,
            style = MaterialTheme.typography.body2
        )
    else
        Text(
            text = "Live " + quizMetadata.startDate,
            style = MaterialTheme.typography.body2
        )

    // For example, 25 questions gives "25 Qs. " followed by the formatted duration.
    Text(
        text = quizMetadata.questionCount.toString() + " Qs. " + quizMetadata.durationMillis.formatDurationWords(),
        style = MaterialTheme.typography.caption
    )
}
