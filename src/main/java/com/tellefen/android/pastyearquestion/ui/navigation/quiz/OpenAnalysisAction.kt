/*
 * Click handler that navigates from the quiz home fragment to the analysis route of one submitted
 * quiz.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import com.tellefen.android.pastyearquestion.models.SubmittedQuiz
import androidx.navigation.fragment.findNavController

class OpenAnalysisAction(
    private val fragment: QuizHomeFragment,
    private val resultMetadata: SubmittedQuiz
) : () -> Unit {
    override fun invoke() {
        // The id is substituted into the placeholder each time the action runs, so an id of "42"
        // gives pyq/quiz/analysis/42.
        val repCommand =
            ("pyq/quiz/analysis/{id}").replace("{id}", resultMetadata.id)

        fragment.findNavController()
            .navigateWithOptions(
                repCommand,
                NavOptionsNoop
            )
    }
}
