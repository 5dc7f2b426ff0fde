/*
 * Feeds the analysis preview screen from the quiz analysis view model by forwarding each
 * overridden property to it.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.fragment.app.activityViewModels
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.ui.analysis.AnalysisPreviewFragment
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow

class QuestionsPreviewFragment : AnalysisPreviewFragment() {

    /**
     * activityViewModels gives every fragment of the same activity one shared instance, so
     * questions, language and pager position come from shared state.
     */
    val viewModel: QuizAnalysisFragment.QuizAnalysisViewModel by activityViewModels()

    /**
     * Each property is a getter, so every read fetches the view model's current value.
     */
    override val allQuestions: List<PastYearQuestion> get() = viewModel.questions

    override val currentLang: StateFlow<String> get() = viewModel.languageStateView

    override val questionsByGroup: Map<String, List<PastYearQuestion>> get() = viewModel.sectionsByTopic

    override val excludedGroups: Set<String> get() = viewModel.topicKeys

    override val pagerPositionFlow: MutableStateFlow<Int> get() = viewModel.questionCountState
}
