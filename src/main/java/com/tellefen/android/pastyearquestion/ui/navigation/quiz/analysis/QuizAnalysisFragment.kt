/*
 * Shows the analysis of a finished quiz: the fragment hosts a Compose view that collects the
 * activity-scoped view model's result state and hands it to a lazy column. The view model fetches
 * a result by id on a background dispatcher, attaches a user state to every question, and
 * publishes loading, success or error through a state flow. QuizAnalysisScreen regroups the
 * result's questions by subject into tabs once it enters composition and shows a spinner until
 * then. Detaching the fragment resets the shared view model, so the next screen starts from idle.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.QuizResult
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.testanalysis.Question.UserState

class QuizAnalysisFragment : Fragment() {
    companion object {
        const val START_INDEX = 0
    }

    /** The selected tab of the result's question groups, as an index into them. */
    object TabState {
        /**
         * Reading value inside a composable subscribes that composable to later tab changes.
         */
        fun stateAsInt(state: MutableState<Int>): Int = state.value
    }

    /**
     * Scoped to the activity, so the same instance outlives this fragment and is shared with the
     * activity's other fragments; onDetach resets it for that reason.
     */
    val viewModel: QuizAnalysisViewModel by activityViewModels()

    @Composable
    fun QuizAnalysisScreen(quizResult: QuizResult) {
        Surface(modifier = Modifier.fillMaxWidth()) {
            // Held with plain remember, so the grouping is lost on configuration change and
            // rebuilt by the effect below; while it is empty the spinner shows.
            var sections by remember { mutableStateOf(emptyList<Pair<String, List<PastYearQuestion>>>()) }
            Column(modifier = Modifier.fillMaxWidth()) {
                if (sections.isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                } else {
                    // Keyed on sections so a new section list starts again at tab 0 and the
                    // selected group below stays in range.
                    val selectedTabState = rememberSaveable(sections, init = DefaultTabIndex)
                    // Rebuilt whenever sections changes, so tabs and the question list always read
                    // groups that match the current sections.
                    val groups = remember(sections) { mutableStateOf(sections.map { PastYearQuestionGroup(it.first, it.second) }) }
                    Surface(modifier = Modifier.fillMaxWidth(), elevation = 2.5.dp) {
                        QuizAnalysisTabs(selectedTabState, groups)
                    }
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp)
                            .padding(bottom = 8.dp)
                            .animateContentSize(),
                        mainAxisSpacing = 8.dp,
                        crossAxisSpacing = 8.dp
                    ) {
                        QuestionStateList(groups, selectedTabState, this@QuizAnalysisFragment)
                    }
                    TextButton(
                        onClick = PreviewNavigation(groups, selectedTabState, this@QuizAnalysisFragment),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(end = 8.dp)
                            .padding(bottom = 4.dp)
                    ) {
                        Text(text = "View Questions")
                    }
                }
            }
            // Keyed on Unit, so it runs once each time this screen enters composition.
            LaunchedEffect(Unit) {
                // Questions from all groups are flattened and regrouped by subject, keeping
                // first-seen order: subjects A, B, A give [("A", [q1, q3]), ("B", [q2])].
                sections = quizResult.groups.flatMap { it.questions }.groupBy { it.subject }.toList()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than
        // when the view leaves the window, so it follows the fragment's view across back-stack
        // changes.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MdcTheme {
                // collectAsState recomposes this content on every emission of the result flow.
                val resultState = viewModel.quizResult.collectAsState()
                val state by resultState
                LazyColumn(content = AnalysisLazyColumnContent(resultState, this@QuizAnalysisFragment))
            }
        }
        return composeView
    }

    override fun onDetach() {
        super.onDetach()
        // Returns the shared view model to idle with no sections and English, so a later fragment
        // does not show this result.
        viewModel.clearResult()
    }

    override fun onResume() {
        super.onResume()
        // The value built from this fragment is invoked at once, on every resume.
        LoadQuizAnalysis(this)()
    }

    class QuizAnalysisViewModel : ViewModel() {
        /**
         * Starts in loading, so the first frame shows loading before any fetch has run.
         */
        private val quizResultState = MutableStateFlow<UiState<QuizResult, ServiceException>>(UiState.loading())
        val quizResultStateReadOnly: StateFlow<UiState<QuizResult, ServiceException>> = quizResultState
        /**
         * Both public properties expose the same read-only flow.
         */
        val quizResult: StateFlow<UiState<QuizResult, ServiceException>> = quizResultStateReadOnly

        var sectionsByTopic: Map<String, List<PastYearQuestion>> = emptyMap()
        var questions: List<PastYearQuestion> = emptyList()
        val languageState = MutableStateFlow("en")
        val languageStateView: StateFlow<String> = languageState
        var topicKeys: Set<String> = emptySet()
        val questionCountState = MutableStateFlow(0)

        /**
         * Returns early when the current state is already a success for this id, so repeated calls
         * do not refetch.
         */
        fun loadResult(id: String) {
            val currentResult = quizResultState.value
            if (currentResult.isSuccess()) {
                val result = currentResult.data
                if (result?.id == id) return
            }
            viewModelScope.launch(Dispatchers.Default) {
                // Set inside the coroutine, so the loading state is published from the background
                // dispatcher just before the fetch.
                quizResultState.value = UiState.loading()
                try {
                    val result = EGPastQuestion.Quiz.getResultById(id)
                    result?.let {
                        // Positions are indexes into the flattened question list: with groups [q1,
                        // q2] and [q3], a q3 with no stored state gets a new state at position 2.
                        it.groups.flatMap { it.questions }.forEach { question ->
                            // Questions without a stored state get a fresh one at their position
                            val userState = it.userStates[question.questionId]
                                ?: UserState.withPosition(UserState(), 
                                    it.groups.flatMap { it.questions }.indexOf(question)
                                )
                            question.userState = userState
                        }
                    }
                    // A null result from the fetch is still published as a success with null data.
                    quizResultState.value = UiState.success(result)
                } catch (e: ServiceException) {
                    // Only ServiceException is turned into an error state.
                    quizResultState.value = UiState.error(e)
                }
            }
        }

        fun clearResult() {
            quizResultState.value = UiState.idle()
            setSections(emptyMap())
            languageState.value = "en"
        }

        /**
         * Replaces the sections, resets the question count to zero, and rebuilds the flat question
         * list and the set of languages from the new map.
         */
        fun setSections(sections: Map<String, List<PastYearQuestion>>) {
            sectionsByTopic = sections
            questionCountState.value = 0
            val keys = mutableSetOf<String>()
            val allQuestions = mutableListOf<PastYearQuestion>()
            sections.values.forEach { questions ->
                questions.forEach { keys.addAll(it.getLanguages()) }
                allQuestions.addAll(questions)
            }
            // Questions are concatenated in the map's iteration order; an empty map leaves both
            // the list and the keys empty.
            this.questions = allQuestions
            this.topicKeys = keys
        }
    }
}
