/*
 * Renders one section's analysis card. It shows a coloured title bar, a two-by-two grid of Marks,
 * Time, Accuracy and Attempted values, three buttons that each open a grouped analysis for this
 * section index, and a row with question-map and preview buttons. Two remembered states,
 * performance and questionMap, start empty and are passed to LoadSectionPerformanceJob from a
 * LaunchedEffect. The grid reads performance, and both lower buttons stay disabled until
 * questionMap holds entries. Callers invoke it from a composable context.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.tellefen.android.tests.models.TestAnalysisPerformance
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestWithSections.TestSection
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.neetcare.neetquestion.R

/**
 * Holds what one section card needs. index is the section's position and is passed to every
 * navigation and loading helper, so they all target the same section.
 */
class TestAnalysisContent2(
    private val section: TestSection,
    private val index: Int,
    private val changed: Int,
    private val navController: NavController,
    private val fm: FragmentManager,
    private val analysisViewModel: TestAnalysisViewModel,
    private val testAnalysis: TestAttempt
) {
    /**
     * A composable call operator, so an instance is used as TestAnalysisContent2(...)() inside a
     * composition.
     */
    @Composable
    operator fun invoke() {
        Column(
            Modifier.fillMaxWidth()
        ) {
            // The title bar colour alternates by section: ((index + 1) and 1) != 0 is true for
            // even indices, so index 0 gets blue, index 1 deep orange and index 2 blue again.
            Text(
                section.title,
                Modifier.fillMaxWidth().background(
                    colorResource(
                        if (index + 1 and 1 != 0) R.color.md_blue_500 else R.color.md_deep_orange_500
                    )
                )
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                color = colorResource(R.color.md_white_1000),
                fontWeight = FontWeight.Bold
            )
            // Starts as null, so the four value texts below are first composed with null. remember
            // has no key, so a changed index keeps the previous values until something writes new
            // ones.
            val performance = remember {
                mutableStateOf<TestAnalysisPerformance?>(
                    null
                )
            }
            Divider()
            Row(
                Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Column(
                    Modifier.weight(1.0f, true),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text("Marks")
                    // Values are drawn at medium content alpha, while the headings keep whatever
                    // alpha surrounds this card.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        PerformanceLabelContent(performance.value)
                    }
                }
                Column(
                    Modifier.weight(1.0f, true),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text("Time")
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        PerformanceSubtitleText(performance.value)
                    }
                }
            }
            Row(
                Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Column(
                    Modifier.weight(1.0f, true),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text("Accuracy")
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        PerformancePercentText(performance.value)
                    }
                }
                Column(
                    Modifier.weight(1.0f, true),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text("Attempted")
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        PerformanceScoreText(performance.value)
                    }
                }
            }
            Divider()
            // Titles are resolved here during composition because stringResource is composable and
            // cannot be called inside the onClick lambda. The same string is both the button label
            // and the title given to the destination.
            val chapterTitle = stringResource(R.string.test_chapter_wise_analysis)
            AnalysisButton(chapterTitle) {
                // A new navigation object is built on every click and invoked at once.
                NavigateToChapterGroup(navController, chapterTitle, index)()
            }
            Divider()
            val questionTypeTitle = stringResource(R.string.test_question_type_wise_analysis)
            AnalysisButton(questionTypeTitle) {
                QuestionGroupNavigation(navController, questionTypeTitle, index)()
            }
            Divider()
            val marksTitle = stringResource(R.string.test_marks_wise_analysis)
            AnalysisButton(marksTitle) {
                IndexedGroupNavigation(navController, marksTitle, index)()
            }
            Divider()
            // Stays empty until filled, which keeps both buttons below disabled; a map with at
            // least one key enables them.
            val questionMap = remember {
                mutableStateOf<Map<String, List<TestQuestion>>>(
                    emptyMap()
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // ShowQuestionMapDialog is itself the click handler, built from the fragment
                // manager and section index at composition.
                TextButton(
                    onClick = ShowQuestionMapDialog(fm, index),
                    enabled = questionMap.value.isNotEmpty(),
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.onSurface)
                ) {
                    // with brings the NavigationComposables2 scope in, so its button-label members
                    // can be called.
                    with(NavigationComposables2) { ViewQuestionMapButton() }
                }
                // The handler receives the state holder rather than its value, so it can read
                // whatever questionMap holds at click time.
                TextButton(
                    onClick = PreviewGroupClick(analysisViewModel, navController, questionMap),
                    enabled = questionMap.value.isNotEmpty()
                ) {
                    with(NavigationComposables2) { ViewQuestionsButton() }
                }
            }
            // Reloads this section's performance and question map when the lifecycle owner or section changes
            LaunchedEffect(LocalLifecycleOwner.current, index) {
                // The effect keys are the lifecycle owner and index only, so a different
                // testAnalysis with the same keys does not relaunch it. Both mutable states are
                // handed over, so any values stored in them recompose the grid and toggle the
                // buttons.
                LoadSectionPerformanceJob(
                    testAnalysis,
                    index,
                    performance,
                    questionMap
                )
            }
        }
    }
}
