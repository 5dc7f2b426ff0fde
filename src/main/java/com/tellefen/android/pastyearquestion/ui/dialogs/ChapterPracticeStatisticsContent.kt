/*
 * Renders a chapter's practice statistics inside a dialog, driven by the statistics state flow
 * exposed by the dialog's view model. The flow is collected as Compose state, and only a success
 * state builds the content: the first chapter entry of the result map yields correct and wrong
 * counts, time spent, and a derived accuracy percentage. Those four values fill identical rows of
 * a 25dp remote icon beside a label and a themed value. The error view and error controller are
 * composed after that branch on every pass and receive the same state, with the controller also
 * given a retry configurer built from the dialog.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.compose.ContentWithThemeColor
import com.tellefen.android.design.views.ErrorView
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.tellefen.android.core.ui.isSuccess
import widgets.RemoteImage
import app.ui.flyImageUrl
import statistics.ChapterStatistics
import com.neetcare.neetquestion.R

/**
 * Recomposes whenever the collected flow emits, so each derived value below is held in remember,
 * keyed on its inputs, to avoid recalculating on recompositions where those inputs have not
 * changed.
 */
@Composable
public fun ChapterPracticeStatisticsContent(dialog: ChapterPracticeStatisticsDialog) {
    val state = dialog.viewModel.statistics.stateFlow.collectAsState()
    val v = state.value

    if (v.isSuccess) {
        // Recomputed only when a new state value arrives; the map's first value in iteration order
        // is taken, so further chapters are ignored, and a null or empty map yields null.
        val res = remember(state.value) {
            val data: Map<String, ChapterStatistics?>? =
                state.value.value as Map<String, ChapterStatistics?>?
            data?.values?.firstOrNull()
        }

        // A missing statistics entry falls back to zero here, so the rows still render with 0
        // values.
        val correctAnswersCount = remember(res) { res?.correctCount ?: 0 }
        val wrongAnswersCount = remember(res) { res?.wrongCount ?: 0 }
        val timeSpent = remember(res) { res?.timeSpent ?: 0L }
        // Percentage of attempted questions answered correctly, e.g. 3 correct and 1 wrong gives 3
        // / 4 × 100 = 75.0; the Float ratio times 100.0 makes the result a Double.
        val accuracy = remember(correctAnswersCount, wrongAnswersCount) {
            val totalAttempted = correctAnswersCount + wrongAnswersCount
            // With nothing attempted the result is 0.0, avoiding the NaN that 0f / 0f would
            // produce.
            if (totalAttempted > 0) {
                (correctAnswersCount.toFloat() / totalAttempted.toFloat()) * 100.0
            } else {
                0.0
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The heading joins the dialog's "title" argument with a fixed suffix.
            Text(
                text = (dialog.arguments?.getString("title") + " - Practice Performance"),
                style = MaterialTheme.typography.h6
            )

            // Each of the four rows below shares this layout: the icon, then a column weighted to
            // take the remaining width, holding the label over the value.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon URL goes through flyImageUrl with the same 25dp used for the image's
                // size.
                val url = "https://app-assets.cdn.example/fly/@width/image/checked.png".flyImageUrl(25.dp)
                RemoteImage(url, Modifier.size(25.dp))
                Column(
                    modifier = Modifier.weight(1f, true),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(R.string.test_correct)
                    )
                    ContentWithThemeColor {
                        CorrectCountComposable(correctAnswersCount).Content()
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val url = "https://app-assets.cdn.example/fly/@width/image/cross.png".flyImageUrl(25.dp)
                RemoteImage(
                    url,
                    Modifier.size(25.dp)
                )
                Column(
                    modifier = Modifier.weight(1f, true),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(R.string.test_wrong)
                    )
                    ContentWithThemeColor {
                        WrongAnswerCountText(wrongAnswersCount)
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val url = "https://app-assets.cdn.example/fly/@width/image/accuracy.png".flyImageUrl(25.dp)
                RemoteImage(
                    url,
                    Modifier.size(25.dp)
                )
                Column(
                    modifier = Modifier.weight(1f, true),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(R.string.test_accuracy)
                    )
                    ContentWithThemeColor {
                        AccuracyPercentText(accuracy)
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val url = "https://app-assets.cdn.example/fly/@width/image/clock.png".flyImageUrl(25.dp)
                RemoteImage(
                    url,
                    Modifier.size(25.dp)
                )
                Column(
                    modifier = Modifier.weight(1f, true),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(R.string.test_time)
                    )
                    ContentWithThemeColor {
                        TimeSpentText(timeSpent)
                    }
                }
            }
        }
    }

    ErrorView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        state = state.value
    )

    // Placed outside the success branch like the error view, so both are composed for every state.
    ErrorControllerComposeWithBuilder(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        state.value,
        ErrorRetryConfigurer(dialog)
    )
}
