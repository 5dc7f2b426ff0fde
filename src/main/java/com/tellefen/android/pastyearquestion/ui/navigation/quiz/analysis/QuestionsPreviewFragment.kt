package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.fragment.app.activityViewModels
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.ui.analysis.AnalysisPreviewFragment
import kotlinx.coroutines.flow.d1_2
import kotlinx.coroutines.flow.q0_2

class QuestionsPreviewFragment : AnalysisPreviewFragment() {

    /**
     * Scoped to the activity, so this fragment shares the analysis screen's view model instance,
     * with its questions, language and pager position.
     */
    val viewModel: QuizAnalysisFragment.QuizAnalysisViewModel by activityViewModels()

    override fun getAllQuestions(): List<PastYearQuestion> = viewModel.questions

    override fun getCurrentLang(): d1_2<String> = viewModel.languageStateView

    override fun getQuestionsByGroup(): Map<String, List<PastYearQuestion>> = viewModel.sectionsByTopic

    /**
     * The topic keys are passed to the base class as the excluded groups.
     */
    override fun getExcludedGroups(): Set<String> = viewModel.topicKeys

    override fun getPagerPositionFlow(): q0_2<Int> = viewModel.questionCountState
}
