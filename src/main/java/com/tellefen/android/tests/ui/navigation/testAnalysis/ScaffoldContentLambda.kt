/*
 * Draws the screen's top area as a flat surface with an elevation of 2.5 dp, holding an app bar
 * and, once the groups have loaded, a scrollable tab row. The tab row and its indicator read the
 * same pager state that drives the page content, so the selected tab follows the current page.
 * Each slot is filled by a small callable content class, which is created and invoked in place.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TopAppBar
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.ui.navigation.testAnalysis.TestAnalysisGroupFragment.TestAnalysisViewModel.Group as TestAnalysisGroup
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the pager, the fragment, the groups state and a coroutine scope, so that the tab slots can
 * share them.
 */
@OptIn(ExperimentalFoundationApi::class)
class ScaffoldContentLambda(
    private val pager: PagerState,
    private val fragment: TestAnalysisGroupFragment,
    private val groups: State<UiState<List<TestAnalysisGroup>, Exception>?>,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() =
        Surface(
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    // Elevation is set to 0 so that only the surrounding surface casts a shadow.
                    TopAppBar(
                        title = { TitleContent(fragment)() },
                        modifier = Modifier,
                        navigationIcon = { TopBarContent(fragment)() },
                        elevation = 0.dp,
                    )
                    // The tabs are built only when the UiState holds a non-null list. The selected
                    // index comes from pager.currentPage. The empty divider replaces the default
                    // divider line under the tabs.
                    groups.value?.value?.let { groups ->
                        ScrollableTabRow(
                            pager.currentPage,
                            modifier = Modifier
                                .fillMaxWidth(),
                            edgePadding = 0.dp,
                            indicator = { TabIndicatorContent(pager)(it) },
                            divider = {},
                            tabs = { GroupTabsContent(pager, groups, scope)() }
                        )
                    }
                }
            },
            shape = RectangleShape,
            elevation = 2.5.dp
        )
}
