package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.fragment.app.activityViewModels
import com.tellefen.android.pastyearquestion.ui.analysis.AnalysisPreviewFragment

class TestAnalysisPreviewFragment : AnalysisPreviewFragment() {
    /**
     * Shared with the hosting activity, so this preview reads the same cards, groups and page
     * index as the analysis screen.
     */
    private val viewModelDelegate = activityViewModels<TestAnalysisFragment.ViewModel>()
    private val viewModel
        get() = viewModelDelegate.value

    override fun getAllQuestions() = viewModel.cards

    override fun getCurrentLang() = viewModel.language

    /**
     * Explanations show only when the test has no topic, or when no test value is loaded yet.
     */
    override fun isExplanationEnabled(): Boolean {
        return viewModel.testFlow.value.value?.metadata?.topic == null
    }

    override fun getQuestionsByGroup() = viewModel.groups

    override fun getExcludedGroups() = viewModel.keys

    override fun getPagerPositionFlow() = viewModel.pageIndex
}
