/*
 * Builds the group analysis screen as a Scaffold. ScaffoldContentLambda fills the top bar and
 * GroupPagerLambda fills the body. Both receive the same pager state and the same observed group
 * list, so the bar and the pager act on the same pages.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

class TestAnalysisPagerContent(
    private val fragment: TestAnalysisGroupFragment,
    private val view: ComposeView,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        val viewModel = fragment.viewModel

        val groupList = viewModel.groupsState.observeAsState()
        // The page-count lambda reads the observed state each time it is queried, so the count is
        // 0 while either nested value is null and follows the list once it arrives.
        val pagerState = rememberPagerState { groupList.value?.value?.size ?: 0 }
        val coroutineScope = rememberCoroutineScope()

        // The NavController is looked up from the view once and then kept across recompositions.
        val navController = remember { view.findNavController() }

        Scaffold(
            topBar = {
                ScaffoldContentLambda(
                    pagerState,
                    fragment,
                    groupList,
                    coroutineScope
                )()
            },
            content = { paddingValues ->
                GroupPagerLambda(
                    pagerState,
                    groupList,
                    fragment,
                    navController
                )(paddingValues)
            }
        )
    }
}
