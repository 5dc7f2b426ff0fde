package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.toQuestions
import com.tellefen.android.pastyearquestion.ui.components.PerformanceSection
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.impl.TestsImpl
import com.tellefen.android.core.extensions.formatMillisHms
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestAnalysisFragment : Fragment() {

    val viewModel: ViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.prepare(arguments?.getString("testId"))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view lifecycle, not when the view leaves
        // the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                TestAnalysisContent(this@TestAnalysisFragment)()
            }
        }
    }

    /**
     * The view model is scoped to the activity and outlives this fragment. Clearing it here means
     * the next analysis screen starts with no test, no groups and the default language.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.clearTest()
    }

    /**
     * id is the route segment for the analysis screen. The cards here use 0 to 4.
     */
    data class CardType(
        @StringRes val titleRes: Int,
        val id: Int,
        @ColorRes val backgroundColorRes: Int
    )

    class ViewModel(savedStateHandle: SavedStateHandle) : androidx.lifecycle.ViewModel() {

        var testId: String? = null
            private set

        private val s = savedStateHandle

        var tests: List<PastYearQuestionGroup> = listOf()
            private set

        private val testState = MutableStateFlow<UiState<TestEntity, ServiceException>>(UiState.idle())
        val testFlow: StateFlow<UiState<TestEntity, ServiceException>> = testState

        var subjectKeys: Array<String> = arrayOf("chapter", "paper")
            private set

        var groups: Map<String, List<PastYearQuestion>> = mapOf()
            private set

        var cards: List<PastYearQuestion> = listOf()
            private set

        var keys: Set<String> = setOf()
            private set

        val languageState = MutableStateFlow("en")
        val language: StateFlow<String> = languageState

        val pageIndex = MutableStateFlow(0)

        fun prepare(testId: String?) {
            // The fragment argument wins. Without one, the id stored in the saved state handle by
            // an earlier call is used.
            val id = testId ?: s.get<String>("testId")

            // Skip reloading when this test is already loaded.
            if (id != null) {
                val state = testState.value
                // A reload is skipped only when the same id already loaded successfully. An idle
                // or error state, or a different id, loads again.
                if (state.isSuccess() && state.data?.testId == id) return
            }

            viewModelScope.launch(Dispatchers.IO) {
                // A missing id is reported as an error state instead of leaving the state idle.
                if (id == null) testState.value = UiState.error(ServiceException("not-found"))
                else {
                    // The id is stored before load() runs, because load() reads testId and returns
                    // without loading when it is null.
                    this@ViewModel.testId = id
                    s["testId"] = id
                    load()
                }
            }
        }

        private suspend fun load() = withContext(Dispatchers.IO) {
            val id = testId ?: return@withContext
            // The groups are assigned before the success state is published. Code that reacts to
            // success and then reads tests, such as the analysis and wrong-question effects, sees
            // the loaded groups.
            val test = TestsImpl.getTestById(id, false) ?: throw ServiceException("not-found")
            val questions = EGPastQuestion.getBatchQuestions(test.questions.orEmpty())
            questions.forEach { q -> test.userState?.get(q.questionId)?.let { q.userState = it } }
            tests = listOf(PastYearQuestionGroup(test.title.orEmpty(), questions))
            testState.value = UiState.success(test)
        }

        fun clearTest() {
            // Removing the stored id stops a later prepare(null) from reloading this test.
            s.set<String>("testId", null)
            tests = listOf()
            testState.value = UiState.idle()
            updateGroups(mapOf())
            languageState.value = "en"
        }

        fun updateGroups(map: Map<String, List<PastYearQuestion>>) {
            // Replacing the groups always resets the pager to the first page.
            groups = map
            // pageIndex is set to 0 on every call.
            if (Looper.getMainLooper() == Looper.myLooper()) pageIndex.value = 0 else pageIndex.value = 0
            // The linked set keeps the first-seen order of question keys across all groups, and
            // duplicate keys collapse. For example, keys [a, b] then [b, c] give [a, b, c].
            val keySet = LinkedHashSet<String>()
            val list = ArrayList<PastYearQuestion>()
            groups.values.forEach { i ->
                i.forEach { j -> keySet.addAll(j.getQuestions().keys) }
                // cards flattens the groups in map order. A question listed in two groups appears
                // twice.
                list.addAll(i)
            }
            cards = list
            keys = keySet
        }
    }

    companion object {
        @Composable
        fun ContentPage(navController: NavController, viewModel: ViewModel) {
            val cards = remember {
                mutableListOf<CardType>().apply {
                    // The subject-wise and chapter-wise cards are shown only when the keys contain
                    // "chapter". The list is built once per composition entry.
                    if ("chapter" in viewModel.subjectKeys) {
                        add(CardType(R.string.past_year_question_subject_wise, 1, R.color.md_green_500))
                        add(CardType(R.string.past_year_question_chapter_wise, 3, R.color.md_blue_500))
                    }
                    add(CardType(R.string.past_year_question_paper_wise, 2, R.color.md_red_500))
                    add(CardType(R.string.past_year_question_question_type_wise, 0, R.color.md_blue_grey_500))
                    add(CardType(R.string.past_year_question_marks_wise, 4, R.color.md_teal_500))
                }
            }
            Card(modifier = Modifier.fillMaxWidth(), shape = RectangleShape) {
                Column(Modifier.fillMaxWidth()) {
                    Row(Modifier.background(colorResource(R.color.md_blue_700)).padding(16.dp)) {
                        Text(
                            stringResource(R.string.past_year_question_ui_advanced_analysis),
                            color = colorResource(R.color.md_white_1000),
                            fontWeight = FontWeight.Bold
                        )
                    }
                    cards.forEachIndexed { index, card ->
                        val title = stringResource(card.titleRes)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { openCard(navController, title, card) }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(stringResource(card.titleRes), Modifier.weight(1f))
                            IconButton(onClick = { openCard(navController, title, card) }) {
                                Icon(Icons.Default.KeyboardArrowRight, contentDescription = null)
                            }
                        }
                        // A divider goes between rows only, never after the last one.
                        if (index != cards.lastIndex) Divider()
                    }
                }
            }
        }

        private fun openCard(navController: NavController, title: String, card: CardType) {
            // For example, id 3 with the title "Chapter" gives the route
            // "past-question-test-analysis-group/Chapter/3".
            NavigateToTestAnalysisGroup(navController, title, card)()
        }

        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        fun CorrectWrongNoneGroup(viewModel: ViewModel, test: TestEntity, navController: NavController) {
            // The group card stays hidden until the effect below has built the map.
            val groupsState = remember { mutableStateOf<Map<String, List<PastYearQuestion>>?>(null) }
            var groups by groupsState
            if (groups != null) {
                Card(modifier = Modifier.fillMaxWidth(), shape = RectangleShape) {
                    Column(Modifier.fillMaxWidth()) {
                        val pagerState = rememberPagerState { groups?.size ?: 0 }
                        val scope = rememberCoroutineScope()
                        ScrollableTabRow(
                            selectedTabIndex = pagerState.currentPage,
                            modifier = Modifier.fillMaxWidth(),
                            indicator = { tabPositions ->
                                TabRowDefaults.Indicator(
                                    Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                                )
                            }
                        ) {
                            // Tab order is the insertion order of the linked map, which is the
                            // same order the pager indexes with elementAtOrNull.
                            groups?.keys?.forEachIndexed { index, title ->
                                Tab(
                                    selected = pagerState.currentPage == index,
                                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                                    text = { Text(title) }
                                )
                            }
                        }
                        val isDarkTheme = isSystemInDarkTheme()
                        HorizontalPager(
                            modifier = Modifier.fillMaxWidth(),
                            state = pagerState,
                            verticalAlignment = Alignment.Top
                        ) { page ->
                            TestGroupsContent(groupsState, isDarkTheme, scope, navController, viewModel)(page)
                        }
                    }
                }
            }
            // The map is rebuilt whenever the test changes. Questions are read off the main
            // thread.
            LaunchedEffect(test) {
                val questions = withContext(Dispatchers.IO) { viewModel.tests.toQuestions() }
                // Empty groups other than "All" are left out.
                val map = LinkedHashMap<String, List<PastYearQuestion>>()
                // "All" is always present, even when there are no questions, so there is at least
                // one tab and one page.
                map["All"] = questions.sortedBy { it.userState.position }
                val correct = questions.filter { it.userState.isRight }.sortedBy { it.userState.position }
                if (correct.isNotEmpty()) map["Correct"] = correct
                // Wrong means attempted and not correct. Unattempted questions go only to "Not
                // Attempted". For example, 10 questions with 6 correct, 3 wrong and 1 skipped give
                // tabs All(10), Correct(6), Wrong(3), Not Attempted(1).
                val wrong = questions.filter { !it.userState.isRight && it.isAttempted }.sortedBy { it.userState.position }
                if (wrong.isNotEmpty()) map["Wrong"] = wrong
                val notAttempted = questions.filter { !it.isAttempted }.sortedBy { it.userState.position }
                if (notAttempted.isNotEmpty()) map["Not Attempted"] = notAttempted
                groups = map
            }
        }

        @Composable
        fun ScorePage(viewModel: ViewModel, test: TestEntity, navController: NavController) {
            Card(modifier = Modifier.fillMaxWidth(), shape = RectangleShape) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Row(Modifier.fillMaxWidth()) {
                        Text(
                            stringResource(R.string.past_year_question_score),
                            Modifier.weight(1f).alignByBaseline(),
                            style = MaterialTheme.typography.h6
                        )
                        Card(shape = CircleShape, backgroundColor = MaterialTheme.colors.primary) {
                            Text("${test.score}", Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
                        }
                    }
                    // The analysis card appears only after analyse() has finished on the IO
                    // dispatcher.
                    var analysis by remember { mutableStateOf<TestEntity.Duration?>(null) }
                    analysis?.let { PerformanceSection(it) }
                    LaunchedEffect(test) {
                        analysis = withContext(Dispatchers.IO) { test.performance }
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                        Column(Modifier.weight(1f)) {
                            Text(stringResource(R.string.past_year_question_time), style = MaterialTheme.typography.h6)
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                Text("${test.performance?.timeTaken?.formatMillisHms()}")
                            }
                        }
                        Column(Modifier.weight(1f)) {
                            Text(stringResource(R.string.past_year_question_accuracy), style = MaterialTheme.typography.h6)
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                Text("${test.accuracy}")
                            }
                        }
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                        Column(Modifier.weight(1f)) {
                            Text(stringResource(R.string.past_year_question_attempted), style = MaterialTheme.typography.h6)
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                Text("${test.attempted}")
                            }
                        }
                        Column(Modifier.weight(1f)) {
                            Text(stringResource(R.string.past_year_question_negative_marks), style = MaterialTheme.typography.h6)
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                Text("${test.negativeMarks}")
                            }
                        }
                    }
                    val scope = rememberCoroutineScope()
                    // The list starts empty, which hides the retry button until the effect fills
                    // it.
                    val wrongQuestions = remember { mutableStateOf(listOf<PastYearQuestion>()) }
                    OutlinedButton(
                        onClick = LaunchNavigateToPreview(scope, navController, viewModel),
                        modifier = Modifier.fillMaxWidth(),
                        shape = CircleShape,
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.md_green_500))
                    ) {
                        Text("Review Answers")
                    }
                    if (wrongQuestions.value.isNotEmpty()) {
                        OutlinedButton(
                            onClick = {
                                scope.launch {
                                    // The groups are replaced before navigating, so the questions
                                    // screen shows only the wrong group, starting at page 0.
                                    viewModel.updateGroups(mapOf("Wrong" to wrongQuestions.value))
                                    navController.navigate("past-question-test-analysis-preview/{questionId}")
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            shape = CircleShape,
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.md_deep_orange_500))
                        ) {
                            Text("Retry Wrong Questions")
                        }
                    }
                    // The list starts empty, which hides the marked-questions button until the
                    // effect below fills it.
                    val markedQuestions = remember { mutableStateOf(listOf<PastYearQuestion>()) }
                    if (markedQuestions.value.isNotEmpty()) {
                        OutlinedButton(
                            onClick = LaunchMarkedQuestionsAction(scope, navController, viewModel, markedQuestions),
                            modifier = Modifier.fillMaxWidth(),
                            shape = CircleShape,
                            content = TestAnalysisComposables.viewMarkedButtonContent
                        )
                    }
                    LaunchedEffect(viewModel.tests) { loadMarkedQuestionsJob(viewModel, markedQuestions) }
                    // This effect is keyed on the tests list reference. It reruns only when tests
                    // has been reassigned and this composable recomposes.
                    LaunchedEffect(viewModel.tests) {
                        wrongQuestions.value = withContext(Dispatchers.IO) {
                            // This filter matches the "Wrong" group above, so the retry button
                            // covers exactly those questions.
                            viewModel.tests.toQuestions().filter { !it.userState.isRight && it.isAttempted }
                        }
                    }
                }
            }
        }
    }
}
