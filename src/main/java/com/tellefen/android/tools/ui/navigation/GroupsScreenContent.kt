/*
 * Body of the groups screen, laid out inside the scaffold padding. When the groups state reports
 * success, it shows a horizontal pager whose pages PagerPageContent draws from the shared pager
 * state. The error view and the error controller, which uses the retry config, are composed after
 * the pager in every state. Each of them is given the current groups state.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.tellefen.android.design.views.ErrorView
import model.TaskGroup

@OptIn(ExperimentalFoundationApi::class)
class GroupsScreenContent(
    private val pagerState: PagerState,
    private val groupsState: State<UiState<List<TaskGroup>, Exception>>,
    private val fragment: TaskGroupsFragment
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Padding is applied first, so the scaffold's bars inset the column before fillMaxSize
        // takes the remaining space.
        val modifier = Modifier.padding(paddingValues).fillMaxSize()
        Column(modifier = modifier) {
            // Any state other than success leaves the pager out entirely; the two error
            // composables below are added either way.
            if (groupsState.value.state.isSuccess) {
                HorizontalPager(
                    modifier = Modifier.fillMaxSize(),
                    state = pagerState
                ) { page ->
                    PagerPageContent(fragment, pagerState)(page)
                }
            }
            ErrorView(Modifier.fillMaxSize(), groupsState.value)
            ErrorControllerComposeWithBuilder(
                Modifier.fillMaxSize(),
                groupsState.value,
                ErrorControllerConfig(fragment)
            )
        }
    }
}
