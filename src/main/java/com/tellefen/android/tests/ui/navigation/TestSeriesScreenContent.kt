/*
 * Renders the test series screen from the fragment's view model state. While loading it shows a
 * centered spinner. On success it shows a tab card above a horizontal pager with one page per
 * test, and one pager state drives both. An error controller is composed in every state and
 * receives the current value to decide what to show, with a retry action tied to the fragment.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TestSeriesScreenContent(fragment: TestSeriesFragment) {
    // collectAsState recomposes this function whenever the series state emits a new value.
    val testSeries = fragment.viewModel.testSeries.state.collectAsState()
    if (testSeries.value.isLoading()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = { CircularProgressIndicator() },
        )
    } else if (testSeries.value.isSuccess()) {
        // A success holding a null list is treated as empty, which gives zero pages and no tabs.
        val tests = testSeries.value.value.orEmpty()
        // Pager state is remembered across recompositions and passed to both the tab row and the
        // pager, so both read the same current page.
        val pagerState = rememberPagerState { tests.size }
        val scope = rememberCoroutineScope()
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    shape = RoundedCornerShape(4.dp),
                    elevation = 4.dp,
                ) {
                    // The tabs get the same pager state and a scope bound to this composition for
                    // launching coroutines.
                    TestTabsContent(pagerState, tests, scope)
                }
                HorizontalPager(
                    modifier = Modifier.fillMaxSize(),
                    state = pagerState,
                    verticalAlignment = Alignment.Top,
                ) { page ->
                    TestPagesContent(tests, fragment, page)
                }
            },
        )
    }

    // This sits outside both branches, so it is composed whatever the state is, including failures
    // where neither branch draws anything.
    ErrorControllerCompose(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        state = testSeries.value,
        config = ErrorController.ComposeConfig(
            actionTextResId = R.string.action_retry,
            actionListener = TestSeriesRetryAction(fragment),
        ),
    )
}
