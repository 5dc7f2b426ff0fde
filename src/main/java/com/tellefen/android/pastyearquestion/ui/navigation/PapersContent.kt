/*
 * Renders the papers screen from the fragment's observed view-model state. It shows a centred
 * spinner while the state is missing or loading. Once loading ends, it draws a two-column grid of
 * papers on success, plus an error component with a retry action. The grid's contents and a
 * scrolling effect share the same error tag and derived paper selection.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.tellefen.android.design.compose.rememberErrorTag
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.PyqErrorComponent
import com.neetcare.neetquestion.R
import screen.ScreenInfo
import uistate.isLoading
import uistate.isSuccess
import util.isDarkTheme

class PapersContent(
    private val fragment: PapersFragment
) {
    @Composable
    operator fun invoke() {
        // Remembered so the nav controller is looked up only on the first composition, not on
        // every recomposition.
        val navController = remember { fragment.findNavController() }
        // This is null until the LiveData first emits, and that falls to the spinner branch below.
        val state = fragment.viewModel.state.observeAsState().value
        // The error component below is composed for every finished state, success included, and
        // receives the whole state.
        if (state != null && !state.status.isLoading()) {
            if (state.status.isSuccess()) {
                val gridState = rememberLazyGridState()
                // This takes the first item of the first collection among the state's values and
                // is null when any level is empty. It only feeds the error tag's screen
                // parameters.
                val firstPaper = state.value?.values?.firstOrNull()?.firstOrNull()
                val items = rememberErrorTag(
                    tags = arrayOf("pyq-papers-page"),
                    paper = firstPaper?.let {
                        ScreenInfo.Params(it.examId, it.subjectId, it.paperId)
                    }
                )
                // Keyed on state.value, so a new payload builds a new derived state. Between
                // payloads, the selector is re-evaluated only when the states it reads change.
                val papersState = remember(state.value) { derivedStateOf(PapersSelector(state)) }
                val darkTheme = isDarkTheme()
                // The 60dp bottom padding, against 8dp on the other sides, keeps the last row
                // clear of anything overlapping the bottom edge.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 60.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = PapersGridContent(items, papersState, darkTheme, fragment, navController)
                )
                // This restarts whenever the derived papers state or the error tag changes, and it
                // cancels the previous run.
                LaunchedEffect(
                    papersState,
                    items,
                    block = PapersGridEffect(gridState, items, papersState, fragment)
                )
            }
            // Retry is handled by RetryPapersAction on the same fragment.
            PyqErrorComponent(
                modifier = Modifier.fillMaxSize(),
                uiState = state,
                errorConfig = ErrorController.ComposeConfig(
                    actionText = R.string.action_retry,
                    onAction = RetryPapersAction(fragment)
                )
            )
        } else {
            // This shows while there is no state yet or the status is loading.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
