package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class SubmitQuizCountContent(
    private val dialog: QuizFragment.SubmitQuizDialog
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(h: Composer?, changed: Int) {
        // The count is redrawn unless no input changed and the composer is skipping.
        if (changed and 11 != 2 || !h!!.skipping) {
            Text(
                text = dialog.quizViewModel.unansweredQuestions.size.toString()
            )
        } else {
            h.skipToGroupEnd()
        }
    }
}
