/*
 * Shows the analysis of one test attempt. The fragment asks the activity-shared
 * TestAnalysisViewModel to load the attempt named by its "id" argument, then hosts a ComposeView
 * that renders TestAnalysisContent. The composables here build parts of that screen. AnalysisMenu
 * offers three analysis pages, and ScoreSummary shows the score, a chart, key figures and the
 * Preview and Reattempt actions. AnalysisRow pages through the test's sections, and for each
 * section SectionItem sorts the questions into correct, wrong and unattempted lists off the main
 * thread. QuestionSection then draws each list as numbered circles with QuestionNumberItem, and a
 * tap on a circle goes through PreviewQuestionsClick with the whole group and that circle's index.
 */
package com.tellefen.android.tests.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.accompanist.themeadapter.material.MdcTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.neetcare.neetquestion.R
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.findCorrectQuestions
import com.tellefen.android.tests.models.findIncorrectQuestions
import com.tellefen.android.tests.models.findUnattemptedQuestions
import com.tellefen.android.tests.models.findWrongQuestions
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.tests.models.TestQuestion
import com.google.accompanist.flowlayout.FlowRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Displays the test analysis screen using a Jetpack Compose screen.
 */
class TestAnalysisFragment : Fragment() {

    /**
     * Scoped to the activity, so any fragment of the same activity that asks for
     * TestAnalysisViewModel gets this instance and sees the analysis loaded here.
     */
    val viewModel by activityViewModels<TestAnalysisViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including re-creation after a configuration change. It uses
        // viewModelScope, so the load outlives this fragment instance. requireArguments throws if
        // the fragment was created without an arguments bundle.
        viewModel.analysis.load(
            viewModel.viewModelScope,
            bundleOf("id" to requireArguments().getString("id", ""))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed rather
            // than on window detach, so a view rebuilt from the back stack starts a fresh
            // composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Remembered so the NavController lookup happens once per composition instead of
                // on every recomposition. findNavController throws if this fragment is not hosted
                // by a NavHost.
                val navController = remember { findNavController() }
                // The child manager belongs to this fragment, so anything shown through it is tied
                // to this fragment's lifecycle.
                val fragmentManager = remember { childFragmentManager }
                MdcTheme {
                    TestAnalysisContent(
                        fragment = this@TestAnalysisFragment,
                        navController = navController,
                        fragmentManager = fragmentManager
                    )
                }
            }
        }
    }
}

/**
 * Has a fixed header and three rows. Each row builds a navigation action with its resolved title
 * and invokes it immediately when tapped.
 */
@Composable
fun AnalysisMenu(navController: NavController) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = RectangleShape) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "Advanced Analysis",
                modifier = Modifier
                    .background(colorResource(id = R.color.md_blue_500))
                    .padding(16.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
            // Titles are resolved here during composition because stringResource is composable and
            // cannot be called inside the click lambda.
            val subjectWiseTitle = stringResource(R.string.test_subject_wise_analysis)
            AnalysisButton(title = subjectWiseTitle) {
                ChapterAnalysisNavigation(navController, subjectWiseTitle)()
            }
            Divider()
            val typeWiseTitle = stringResource(R.string.test_question_type_wise_analysis)
            AnalysisButton(title = typeWiseTitle) {
                TypeGroupNavigation(navController, typeWiseTitle)()
            }
            Divider()
            val marksWiseTitle = stringResource(R.string.test_marks_wise_analysis)
            AnalysisButton(title = marksWiseTitle) {
                NavigateToQuestionGroup(navController, marksWiseTitle)()
            }
        }
    }
}

/**
 * Both the whole row and the trailing arrow call the same onClick, so a tap anywhere on the row
 * acts. The arrow has no content description because the row text already labels it.
 */
@Composable
fun AnalysisButton(
    title : String,
    onClick : () -> Unit,
) {
    // clickable comes before padding, so the touch area and ripple also cover the padded margin.
    Row(
        modifier = Modifier.fillMaxWidth().clickable{ onClick() }.padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body2,
        )
        IconButton(onClick = onClick) {
            Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
        }
    }
}

/**
 * Draws nothing when questions is empty. In each pair, the first value is the zero-based position
 * to display and the second is the question. A question's user state is looked up by questionId in
 * the attempt's state map, and a new UserState is used when there is no entry.
 */
@Composable
fun QuestionSection(
    navController: NavController,
    analysisViewModel: TestAnalysisViewModel,
    testAnalysis: TestAttempt,
    title: String,
    questions: List<Pair<Int, TestQuestion>>,
    onClick: () -> Unit) {
    if(questions.isNotEmpty()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp,vertical = 6.dp),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Bold,
            )
            // Read once for the whole group and passed down, rather than being read again by each
            // circle.
            val isDarkTheme = isSystemInDarkTheme()
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                mainAxisSpacing = 4.dp,
                crossAxisSpacing = 4.dp,
            ) {
                // The click handler gets the full list and this item's index, so the preview can
                // open the group at the tapped question.
                questions.forEachIndexed { index, (pos, question) ->
                    QuestionNumberItem(
                        pos,
                        state = testAnalysis.state.get(question.questionId)
                            ?: TestQuestion.UserState(),
                        isDarkTheme,
                        onClick = PreviewQuestionsClick(onClick, analysisViewModel, title, questions, index, navController)
                    )
                }
            }
        }
    }
}

/**
 * Lays out the marks, a chart with correct/wrong/not-attempted counts, time and accuracy,
 * attempted and negative marks, then a Preview button. A Reattempt button appears only once the
 * attempt is known to have incorrect questions.
 */
@Composable
fun ScoreSummary(navController: NavController, test: TestAttempt, analysisViewModel: TestAnalysisViewModel) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = RectangleShape) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 4.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.test_score),
                    modifier = Modifier.weight(1f).alignByBaseline(),
                    style = MaterialTheme.typography.h6
                )
                Surface(
                    shape = CircleShape,
                    color = MaterialTheme.colors.primary.copy(alpha = 0.12f)
                ) {
                    Text(
                        text = "${test.performance.marks}",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(180.dp).padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The factory runs once per test, so a different test rebuilds the chart with
                // its data.
                key(test) {
                    // There is no update block, so the chart view keeps the data it was created
                    // with until the key changes. The factory result is cast to View.
                    AndroidView(
                        factory = { context -> ResultChartFactory(test)(context) as View },
                        modifier = Modifier.width(180.dp).height(180.dp).padding(8.dp)
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = "Correct ${test.performance.correct}", color = colorResource(id = R.color.md_green_400))
                    Text(
                        text = "Wrong ${test.performance.wrong}",
                        modifier = Modifier.padding(top = 8.dp),
                        color = colorResource(id = R.color.md_red_400)
                    )
                    // The grey is made translucent in dark theme so it is not brighter than the
                    // other two counts.
                    Text(
                        text = "Not Attempt ${test.performance.none}",
                        modifier = Modifier.padding(top = 8.dp),
                        color = colorResource(id = R.color.md_grey_300)
                            .copy(alpha = if (isSystemInDarkTheme()) 0.6f else 1.0f)
                    )
                }
            }
            Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.test_time), style = MaterialTheme.typography.h6)
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(text = formatMillisHms(test.performance.timeSpent))
                    }
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.test_accuracy), style = MaterialTheme.typography.h6)
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(text = "${test.performance.accuracy}")
                    }
                }
            }
            Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.test_attempted), style = MaterialTheme.typography.h6)
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(text = "${test.performance.attempted}")
                    }
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.test_neg_marks), style = MaterialTheme.typography.h6)
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(text = "${test.performance.negMarks}")
                    }
                }
            }
            // Bound to this composable, so coroutines started by the buttons are cancelled when
            // ScoreSummary leaves the composition.
            val coroutineScope = rememberCoroutineScope()
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedButton(
                onClick = {
                    coroutineScope.launch {
                        // Gets the launched coroutine's scope as well as the view model,
                        // NavController and attempt.
                        LaunchGradeCardAnalysisAction(this, analysisViewModel, navController, test)()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                shape = CircleShape,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(id = R.color.md_green_500))
            ) {
                Text(text = "Preview")
            }
            // Starts empty, so Reattempt stays hidden until the effect below has filled the list.
            // The list only controls visibility; the click passes the whole attempt.
            var incorrectQuestions by remember { mutableStateOf(listOf<TestQuestion>()) }
            if (incorrectQuestions.isNotEmpty()) {
                OutlinedButton(
                    onClick = {
                        coroutineScope.launch {
                            // Runs inside the coroutine before navigate, so the preview route is
                            // opened only after reattemptQuestions returns.
                            analysisViewModel.reattemptQuestions(test)
                            navController.navigate("test-analysis/preview")
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = CircleShape,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(id = R.color.md_deep_orange_500)
                    )
                ) {
                    Text(text = "Reattempt")
                }
            }
            // Keyed on test, so a new attempt cancels the previous run and recomputes the list.
            // Writing the state triggers the recomposition that shows or hides Reattempt.
            LaunchedEffect(test) {
                incorrectQuestions = test.findIncorrectQuestions()
            }
        }
    }
}

/**
 * The three lists are remembered without keys. When analysis or position changes, the old lists
 * stay on screen until the effect overwrites each one. All three QuestionSections share the same
 * onClick.
 */
@Composable
fun SectionItem(
    analysis: TestAttempt,
    position: Int,
    navController: NavController,
    analysisViewModel: TestAnalysisViewModel,
    onClick: () -> Unit,
) {
    var correctQuestions by remember { mutableStateOf(listOf<Pair<Int, TestQuestion>>()) }
    var wrongQuestions by remember { mutableStateOf(listOf<Pair<Int, TestQuestion>>()) }
    var noneQuestions by remember { mutableStateOf(listOf<Pair<Int, TestQuestion>>()) }
    QuestionSection(navController, analysisViewModel, analysis, stringResource(R.string.test_correct),
        correctQuestions, onClick)
    QuestionSection(navController, analysisViewModel, analysis, stringResource(R.string.test_wrong),
        wrongQuestions, onClick)
    QuestionSection(navController, analysisViewModel, analysis,
        stringResource(R.string.test_unattempted), noneQuestions, onClick)
    // Recomputed when the lifecycle owner, analysis or position changes; the three lists fill one after
    // another, and each section stays hidden while its list is empty.
    LaunchedEffect(LocalLifecycleOwner.current, analysis, position) {
        correctQuestions = withContext(Dispatchers.Default) { analysis.findCorrectQuestions(position) }
        wrongQuestions = withContext(Dispatchers.Default) { analysis.findWrongQuestions(position) }
        noneQuestions = withContext(Dispatchers.Default) { analysis.findUnattemptedQuestions(position) }
    }
}

/**
 * Pages horizontally through the attempt's sections. fm is only passed on to TestAnalysisContent2.
 */
@Composable
fun AnalysisRow(
    testAnalysis: TestAttempt,
    navController: NavController,
    analysisViewModel: TestAnalysisViewModel,
    fm: FragmentManager,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
    ) {
        // Items are given no key, so Compose identifies each card by its index in sections.
        val sections = testAnalysis.test.sections
        // Each section is a card as wide as the row: its figures and analyses, then its questions
        // grouped by SectionItem at the section's index.
        itemsIndexed(sections) { index, section ->
            Column(modifier = Modifier.fillParentMaxWidth()) {
                TestAnalysisContent2(section, index, 0, navController, fm, analysisViewModel, testAnalysis)()
                SectionItem(testAnalysis, index, navController, analysisViewModel) {
                }
            }
        }
    }
}

/**
 * Draws one 35dp numbered circle. Attempted and right uses question_state_correct, attempted and
 * not right uses question_state_wrong, and anything unattempted uses question_state_not_seen,
 * whatever isRight holds. In dark theme the fill drops to 12% alpha and the number takes the state
 * colour. Otherwise the fill is opaque and the number uses onSurface.
 */
@Composable
fun QuestionNumberItem(position: Int, state: TestQuestion.UserState, isDarkTheme: Boolean, onClick: () -> Unit = {}) {
    val stateColor = colorResource(id =
    if (state.isAttempted() && state.isRight) {
        R.color.question_state_correct
    } else if (state.isAttempted() && !state.isRight) {
        R.color.question_state_wrong
    } else {
        R.color.question_state_not_seen
    })

    val bodyStyle = MaterialTheme.typography.body1
    // Remembered without a key, so a size that has already shrunk is kept across recompositions
    // and is never grown back.
    var textStyle by remember { mutableStateOf(bodyStyle) }
    // Positions are zero-based, so position 0 is shown as "1".
    var number = position + 1
    var readyToDraw by remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier
            .width(35.dp)
            .height(35.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick), // Apply the clickable modifier
        shape = CircleShape,
        color = stateColor.copy(alpha = if (isDarkTheme) 0.12f else 1.0f)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = number.toString(),
                // Hidden until the text fits, see onTextLayout
                modifier = Modifier.drawWithContent { if (readyToDraw) drawContent() },
                color = if (isDarkTheme) stateColor else MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                style = textStyle,
                onTextLayout = { textLayoutResult ->
                    // Shrink the font until the number fits into the circle
                    if (textLayoutResult.didOverflowWidth) {
                        // Each overflow sets a 10% smaller style, which recomposes and lays the
                        // text out again until it fits. For example, a 16sp style becomes 14.4sp
                        // and then 12.96sp.
                        textStyle = textStyle.copy(fontSize = textStyle.fontSize * 0.9)
                    } else {
                        // Only set once a layout fits, so the oversized attempts in between are
                        // never drawn.
                        readyToDraw = true
                    }
                },
            )
        }
    }
}
