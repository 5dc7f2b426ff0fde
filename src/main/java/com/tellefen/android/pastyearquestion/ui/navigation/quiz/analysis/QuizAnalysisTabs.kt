/*
 * Renders a tab row with one tab per question group. It highlights the tab whose index matches the
 * selected-tab state and writes the index of a tapped tab back into that state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup

@Composable
fun QuizAnalysisTabs(
    selectedTab: MutableState<Int>,
    groups: MutableState<List<PastYearQuestionGroup>>
) {
    // The row's indicator uses the same index from TabState.stateAsInt that each tab compares
    // against.
    val tabs = QuizAnalysisFragment.TabState.stateAsInt(selectedTab)
    TabRow(selectedTabIndex = tabs) {
        groups.value.forEachIndexed { index, tab ->
            val selected = QuizAnalysisFragment.TabState.stateAsInt(selectedTab) == index
            Tab(
                selected = selected,
                onClick = { selectedTab.value = index },
                text = {
                    Text(tab.title)
                }
            )
        }
    }
}
