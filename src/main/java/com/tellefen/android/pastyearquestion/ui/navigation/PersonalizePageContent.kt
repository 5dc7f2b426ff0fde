package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

/**
 * Page body for the personalize screen. It shows a loading column until the view model state is
 * non-null, then the pager layout.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PersonalizePageContent(
    fragment: PersonalizeFragment,
    composeView: ComposeView
) {
    // observeAsState makes each new state emission recompose this body. The value is null
    // until the first state arrives.
    val stateRead = fragment.viewModel.state.observeAsState().value

    // This scope is passed into the header and content lambdas below, so their launched work
    // shares one lifetime with this composition.
    val mScopeToContent = rememberCoroutineScope()

    val context = Modifier

    val stateLocal = stateRead

    // A null state selects the loading layout. Any non-null state, even an empty one, goes to
    // the pager branch.
    if (stateLocal == null) {
        // Loading indicator while the state is not available yet
        Column(
            modifier = context.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
        }
    } else {
        // One pager state is shared by the header call and the pager, so both read and change
        // the same current page. The page count is read from items.size on every recomposition.
        // An empty list gives a pager with no pages.
        val pagerState = rememberPagerState { fragment.viewModel.items.size }

        val emptyComposeView = composeView

        Column(modifier = context.fillMaxSize()) {
            Column(modifier = Modifier.weight(1f, true).fillMaxSize()) {
                // The header gets the same pagerState and mScopeToContent that the pager below uses.
                PastYearQuestionContent(
                    pagerState,
                    fragment.viewModel.items,
                    stateLocal,
                ) {
                    PersonalizeGroupsPagerContent(fragment, pagerState, mScopeToContent)
                }
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f, true),
                    verticalAlignment = Alignment.Top
                ) { page ->
                    PersonalizeItemContent(fragment)(page)
                }
            }
            // This call receives emptyComposeView, the non-null state, the fragment and the shared
            // scope through PersonalizeContent.
            Surface(modifier = context.fillMaxWidth()) {
                PersonalizeContent(emptyComposeView, stateLocal, fragment, mScopeToContent)
            }
        }
    }
}
