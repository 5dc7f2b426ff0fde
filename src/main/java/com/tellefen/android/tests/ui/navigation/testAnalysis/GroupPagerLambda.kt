/*
 * Builds the body of the test analysis screen: a pager with one page per group, where each page is
 * a grid holding the group's own entry, a child-list title and its children. GroupPagerLambda
 * reads the shared groups state during composition and passes each page's group to GroupGrid.
 * GroupGrid renders every entry through showTestAnalysis, using the navigation controller and the
 * fragment's shared view model.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.views.ErrorView
import com.tellefen.android.tests.ui.navigation.testAnalysis.TestAnalysisGroupFragment.TestAnalysisViewModel.Group as TestAnalysisGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource

/**
 * Callable object that fills a padded content slot; the pager state and the groups state are held
 * from outside so that other composables can share them.
 */
@OptIn(ExperimentalFoundationApi::class)
class GroupPagerLambda(
    private val pager: PagerState,
    private val groups: State<UiState<List<TestAnalysisGroup>, Exception>?>,
    private val fragment: TestAnalysisGroupFragment,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The slot padding is applied so the content sits inside the space the caller reserves.
        val paddingResults = Modifier.fillMaxSize().padding(padding)
        // Reading the State here makes this composable recompose whenever the groups value
        // changes.
        val groups = groups.value
        Column(modifier = paddingResults) {
            // ErrorView gets the whole UiState, including null, so it can respond to the current
            // state.
            ErrorView(Modifier.fillMaxSize(), groups)
            // The pager appears only once the UiState holds a non-null list; the page index from
            // the pager state must stay below that list's size for groups[index] to succeed.
            groups?.value?.let { groups ->
                HorizontalPager(
                    state = pager,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalAlignment = Alignment.Top
                ) { index ->
                    GroupGrid(
                        groups[index],
                        navController,
                        fragment
                    )
                }
            }
        }
    }
}

/**
 * Lays out one group as a lazy grid; column count follows screen width, while the header and title
 * rows always span a full line.
 */
@Composable
private fun GroupGrid(
    group: TestAnalysisGroup,
    navController: NavController,
    fragment: TestAnalysisGroupFragment,
) {
    // Two columns on wide screens, a single column otherwise.
    val columns = if (LocalConfiguration.current.screenWidthDp < 600) 1 else 2
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The stable keys "header", "child-title" and "child-N" keep each item's state apart;
        // child keys are based on position, not identity.
        item(key = "header", span = { GridItemSpan(maxLineSpan) }) {
            showTestAnalysis(navController, fragment.getSharedViewModel(), group)
        }
        item(key = "child-title", span = { GridItemSpan(maxLineSpan) }) {
            Text(
                stringResource(group.childTitleRes),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.subtitle1,
            )
        }
        itemsIndexed(group.childs, key = { index, _ -> "child-$index" }) { _, child ->
            showTestAnalysis(navController, fragment.getSharedViewModel(), child)
        }
    }
}
