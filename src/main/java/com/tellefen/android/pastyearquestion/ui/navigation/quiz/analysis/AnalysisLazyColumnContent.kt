/*
 * Builds the scrolling content of the quiz analysis screen from a loading state that may hold a
 * quiz result. Each call to invoke adds a status item that gets the whole state. When the state
 * holds result data, it also adds a card with the score summary and then an item with the
 * fragment's own analysis screen. The score card shows the net score, a performance section, four
 * labelled figures and a button that acts through the fragment.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.QuizResult
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.ui.components.PerformanceSection
import com.neetcare.neetquestion.R

/**
 * Implements the function type directly, so an instance can be passed where list content taking a
 * LazyListScope is expected. It holds the state and the fragment for every later call.
 */
internal class AnalysisLazyColumnContent(
    private val resultState: State<UiState<QuizResult, ServiceException>>,
    private val fragment: QuizAnalysisFragment,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            // Gets the State object itself rather than its current value.
            ResultItemContent(resultState)
        }
        // While data is null, only the status item above is added, so neither the card nor the
        // analysis screen appears.
        resultState.value.data?.let { result ->
            lazyColumn.item {
                Card(modifier = Modifier.fillMaxWidth()) {
                    ScoreCard(result, fragment)
                }
            }
        }
        // A separate item, added after the card, so the analysis screen sits below the score card
        // in the list.
        resultState.value.data?.let { result ->
            lazyColumn.item {
                fragment.QuizAnalysisScreen(result)
            }
        }
    }
}

@Composable
private fun ScoreCard(result: QuizResult, fragment: QuizAnalysisFragment) {
    // The spacing puts 8dp between the score row, the performance section, the two figure rows and
    // the button.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.past_year_question_score))
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colors.primary.copy(alpha = 0.12f), CircleShape)
                    .clip(CircleShape),
            ) {
                // Net score over total, for example 40 positive marks, 5 negative marks and 100
                // total marks give "35/100".
                Text(
                    text = "${result.stats.positiveMarks - result.stats.negativeMarks}/${result.stats.totalMarks}",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // The third value is the count of questions that are neither correct nor wrong; for
        // example, total 10, correct 6 and wrong 3 give 1.
        PerformanceSection(TestEntity.Duration(result.stats.correct, result.stats.wrong, result.stats.total - result.stats.correct - result.stats.wrong))
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.past_year_question_time),
                    style = MaterialTheme.typography.subtitle2,
                )
                // Medium content alpha dims each value against its subtitle label.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    // Builds the content object from the result and calls it at once in this
                    // composable scope.
                    TitleTextContent(result)()
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.past_year_question_accuracy),
                    style = MaterialTheme.typography.subtitle2,
                )
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    PercentageTextContent(result)()
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.past_year_question_attempted),
                    style = MaterialTheme.typography.subtitle2,
                )
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    RatioTextContent(result)()
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.past_year_question_negative_marks),
                    style = MaterialTheme.typography.subtitle2,
                )
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    // Shows the raw negative marks, which the score above has already subtracted.
                    Text("${result.stats.negativeMarks}", Modifier.padding(top = 8.dp))
                }
            }
        }
        // A new action object holding the fragment is made on each composition and used as the
        // click handler.
        TextButton(
            onClick = AnalysisPreviewAction(fragment),
            modifier = Modifier.align(Alignment.End).padding(end = 8.dp),
        ) {
            Text("View All Questions")
        }
    }
}
