/*
 * Acts as a no-argument callback: it regroups the fragment's current quiz result questions by
 * subject, stores them as the view model's sections, then navigates to the analysis preview route.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import androidx.navigation.fragment.findNavController

@Suppress("FunctionName")
class AnalysisPreviewAction(private val fragment: QuizAnalysisFragment) : () -> Unit {
    override fun invoke() {
        // Sections are replaced before navigation starts. A missing result or null groups gives an
        // empty map rather than keeping the old sections.
        fragment.viewModel.setSections(run {
            val quizResult = fragment.viewModel.quizResultStateReadOnly.value.value
            val groups = quizResult?.groups
            if (groups != null) {
                groups
                    .flatMap { it.questions }
                    .groupBy { it.subject }
            } else {
                emptyMap()
            }
        })

        fragment.findNavController().navigateWithOptions(
            "pyq/quiz/analysis/preview/{questionId}",
            NavOptionsNoop
        )
    }
}
