/*
 * Renders one analysis group as a card: an optional title, a status summary, then a two-by-two
 * grid of time, accuracy, attempted count and negative marks. Each grid cell has a label at normal
 * alpha above its value at medium alpha. The only interaction is the button. It first pushes the
 * group's questions into the shared analysis view model and then navigates to the preview route
 * with the app's animations. The view model is touched only by that button.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.neetcare.neetquestion.R

/**
 * The group supplies the title, childs, performance and questions. All values are read when the
 * card is composed.
 */
@Composable
fun showTestAnalysis(
    navController: NavController,
    analysisViewModel: TestAnalysisViewModel,
    group: TestAnalysisGroupFragment.TestAnalysisViewModel.Group,
) {
    Surface(Modifier.fillMaxWidth()) {
        // The column has 16dp of horizontal padding, 16dp on top and 4dp below. Consecutive
        // children are spaced 8dp apart and left-aligned.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 4.dp),
            Arrangement.spacedBy(8.dp),
            Alignment.Start
        ) {
            // The title appears only for groups with no childs. Groups that have childs skip the
            // heading.
            if (group.childs.isEmpty()) {
                Text(
                    text = group.title,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h6
                )
            }
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                // GroupStatusSummary returns a composable lambda, so the trailing call invokes it
                // here.
                GroupStatusSummary(group)()
            }
            // Both columns have weight 1f, so each takes half of the width left after the 8dp gap.
            Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp), Alignment.Top) {
                Column(Modifier.weight(1f), Arrangement.spacedBy(5.dp), Alignment.Start) {
                    Text(stringResource(R.string.test_time))
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        GroupTitleContent(group)
                    }
                }
                Column(Modifier.weight(1f), Arrangement.spacedBy(5.dp), Alignment.Start) {
                    Text(stringResource(R.string.test_accuracy))
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        GroupPercentageContent(group)
                    }
                }
            }
            Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp), Alignment.Top) {
                Column(Modifier.weight(1f), Arrangement.spacedBy(5.dp), Alignment.Start) {
                    Text(stringResource(R.string.test_attempted))
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        GroupCountContent(group)
                    }
                }
                Column(Modifier.weight(1f), Arrangement.spacedBy(5.dp), Alignment.Start) {
                    Text(stringResource(R.string.test_neg_marks))
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        // This shows the raw pair, for example negMarks 4 and maxMarks 720 render
                        // as "4/720".
                        Text(
                            text = "${group.performance.negMarks}/${group.performance.maxMarks}"
                        )
                    }
                }
            }
            // The button order matters. updateAnalysis runs before navigate, so the questions are
            // already set when the preview route opens.
            Button(
                onClick = {
                    analysisViewModel.updateAnalysis(group.questions)
                    navController.navigate("test-analysis/preview", navOptions(NavOptionsInit))
                },
                Modifier.align(Alignment.CenterHorizontally),
                contentPadding = PaddingValues(horizontal = 8.dp),
                content = TestAnalysisComposables.viewQuestionsButtonLambda
            )
        }
    }
}
