/*
 * Feeds the shared analysis preview screen from the activity-scoped test analysis view model. It
 * sees the same questions, groups, language and pager position as the screen that opened it. Each
 * property reads the view model on access and caches nothing.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.fragment.app.activityViewModels
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.ui.analysis.AnalysisPreviewFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TestAnalysisPreviewFragment : AnalysisPreviewFragment() {
    private val viewModelDelegate = activityViewModels<TestAnalysisFragment.ViewModel>()
    private val viewModel
        get() = viewModelDelegate.value

    override val allQuestions: List<PastYearQuestion> get() = viewModel.cards

    override val currentLang: StateFlow<String> get() = viewModel.language

    override fun isExplanationEnabled(): Boolean {
        // If there is no test yet or no topic, the chain evaluates to null == null, which is true,
        // so explanations are enabled.
        return viewModel.testFlow.value.value?.metadata?.topic == null
    }

    override val questionsByGroup: Map<String, List<PastYearQuestion>> get() = viewModel.groups

    override val excludedGroups: Set<String> get() = viewModel.keys

    override val pagerPositionFlow: MutableStateFlow<Int> get() = viewModel.pageIndex
}
