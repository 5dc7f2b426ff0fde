/*
 * A no-argument callable that stores the selected tab's group in the fragment's view model and
 * then opens the question preview route.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.runtime.MutableState
import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import androidx.navigation.fragment.findNavController

class PreviewNavigation(
    val groups: MutableState<List<PastYearQuestionGroup>>,
    val selectedTab: MutableState<Int>,
    val fragment: QuizAnalysisFragment
): () -> Unit {

    override fun invoke() {
        // The index comes from TabState.stateAsInt; if it falls outside groups.value, the lookup
        // throws, for example while the list is still empty.
        fragment.viewModel.setSections(
            groups.value[QuizAnalysisFragment.TabState.stateAsInt(selectedTab)]
                .let { mapOf(it.title to it.questions) }
        )
        // Navigation runs after setSections, so the view model already holds the single
        // title-to-questions map when the preview opens.
        fragment.findNavController().navigateWithOptions(
            "pyq/quiz/analysis/preview/{questionId}",
            NavOptionsNoop
        )
    }

}
