/*
 * Top bar of the groups screen. It is a full-width surface with 4 dp elevation that draws the
 * group tabs. It passes on the same pager state and groups state it is given, so the tabs and the
 * pager share one page position.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import model.TaskGroup

@OptIn(ExperimentalFoundationApi::class)
class GroupsFabContent(
    private val pagerState: PagerState,
    private val groupsState: State<UiState<List<TaskGroup>, Exception>>,
    private val fragment: TaskGroupsFragment
) {
    @Composable
    operator fun invoke() {
        Surface(modifier = Modifier.fillMaxWidth(), elevation = 4.dp) {
            // A new GroupTabsContent is built on each recomposition and invoked straight away.
            GroupTabsContent(pagerState, groupsState, fragment)()
        }
    }
}
