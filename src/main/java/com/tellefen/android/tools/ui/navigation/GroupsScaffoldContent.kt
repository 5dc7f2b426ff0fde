package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
class GroupsScaffoldContent(
    private val fragment: TaskGroupsFragment
) {
    @Composable
    operator fun invoke() {
        // Created once here so the top tabs and the pager share one state and stay in sync.
        // Both children read this one collected state, so the tabs and pages show the same group
        // list.
        val groupsState = fragment.viewModel.groups.stateFlow.collectAsState()
        val pagerState = rememberPagerState { (groupsState.value.data?.size ?: 0) + 1 }
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { GroupsFabContent(pagerState, groupsState, fragment)() },
            bottomBar = NavigationComposables.bottomAppBarScaffoldLambda,
            floatingActionButton = NavigationComposables.addFabLambda,
            floatingActionButtonPosition = FabPosition.Center,
            isFloatingActionButtonDocked = true
        ) { paddingValues ->
            GroupsScreenContent(pagerState, groupsState, fragment)(paddingValues)
        }
    }
}
