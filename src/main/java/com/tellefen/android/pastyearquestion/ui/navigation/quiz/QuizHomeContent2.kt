/*
 * Builds the quiz home header: a flat top app bar with the past-year quizzes title and a
 * navigation icon from QuizTopBarComposable, stacked above a tab row bound to the pager.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabRow
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

class QuizHomeContent2(
    private val pagerState: PagerState,
    private val fragment: QuizHomeFragment,
    private val tabs: Array<String>,
    private val scope: CoroutineScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar(
                title = QuizComposableSingletons.pastYearQuizzesTitle,
                navigationIcon = { QuizTopBarComposable(fragment) },
                elevation = 0.dp
            )
            // The selected tab follows pagerState.currentPage, so swiping the pager moves the
            // indicator, and tab clicks scroll the pager within the given scope.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                tabs = { TabRowContent(tabs, pagerState, scope)() }
            )
        }
    }
}
