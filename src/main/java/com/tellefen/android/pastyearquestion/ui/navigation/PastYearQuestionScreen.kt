/*
 * Draws a card header with a three-column summary of maximum marks, question count and time,
 * followed by a scrollable tab row when there is more than one group. PastYearQuestionContent
 * chooses the layout from the size of the group list alone and passes state straight to
 * SummaryStats. The tab row's selection and its indicator both follow pagerState.currentPage. The
 * tabs themselves come from the caller's tabs lambda, so the caller must keep the pager and the
 * tabs in step.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.formatTimeAuto
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.ui.navigation.PersonalizeFragment.PersonalizeViewModel.State
import com.neetcare.neetquestion.R
import java.util.concurrent.TimeUnit

/**
 * The defaults give a pager with zero pages, an empty group list and a State built from 10, 102.0
 * and 1,200,000 (20 minutes in milliseconds), so the composable can be drawn without arguments.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PastYearQuestionContent(
    pagerState: PagerState = rememberPagerState { 0 },
    pastYearQuestionGroup: List<PastYearQuestionGroup> = listOf(),
    state: State = State(10, 102.0, TimeUnit.MINUTES.toMillis(20)),
    tabs: @Composable () -> Unit = { },
) {

    Card(
        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 8.dp, end = 8.dp),
        backgroundColor = MaterialTheme.colors.primarySurface,
        elevation = 4.dp,
        content = {
            // Tabs are only shown when there is more than one group to switch between
            if (pastYearQuestionGroup.size > 1) {
                Column(Modifier.fillMaxWidth()) {
                    SummaryStats(state)
                    // The indicator indexes tabPositions by currentPage, so tabs must emit at
                    // least currentPage + 1 tabs or the lookup goes out of range.
                    ScrollableTabRow(
                        selectedTabIndex = pagerState.currentPage,
                        modifier = Modifier.fillMaxWidth(),
                        indicator = { tabPositions ->
                            TabRowDefaults.Indicator(
                                Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                            )
                        },
                        tabs = tabs,
                    )
                }
            } else {
                // With zero or one group, only the stats are shown and no tab row appears.
                SummaryStats(state)
            }
        },
    )
}

@Composable
fun SummaryStats(state: State) {
    val labelStyle = MaterialTheme.typography.h6
    // Three columns, each weighted 1f, split the row into equal thirds; each column holds a
    // centred h6 label above its value.
    Row(Modifier.fillMaxWidth().padding(8.dp)) {
        Column(Modifier.weight(1f, fill = true)) {
            Text(
                stringResource(R.string.past_year_question_ui_max_marks),
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = labelStyle
            )
            Text(
                state.maxMarks.toString(),
                Modifier.padding(top = 8.dp).fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
        Column(Modifier.weight(1f, fill = true)) {
            Text(
                stringResource(R.string.past_year_question_ui_questions),
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = labelStyle
            )
            Text(
                state.totalQuestions.toString(),
                Modifier.padding(top = 8.dp).fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
        Column(Modifier.weight(1f, fill = true)) {
            Text(
                stringResource(R.string.past_year_question_time),
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = labelStyle
            )
            // formatTimeAuto turns the raw maxTime number into display text, while the other two
            // values are shown with plain toString.
            Text(
                text = formatTimeAuto(state.maxTime),
                Modifier.padding(top = 8.dp).fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    }
}
