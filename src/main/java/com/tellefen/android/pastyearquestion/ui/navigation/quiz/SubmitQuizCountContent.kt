/*
 * Builds a composable that shows, as text, how many questions the submit dialog's view model
 * holds.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

fun SubmitQuizCountContent(
    dialog: QuizFragment.SubmitQuizDialog
): @Composable () -> Unit = {
    Text(
        text = dialog.quizViewModel.questions.size.toString()
    )
}
