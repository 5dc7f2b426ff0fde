/*
 * Shows a two-tab row that switches between grid and list navigation. Selection comes from the
 * passed state, while clicks write the flag in the fragment's test view model.
 */
package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun NavigationScaffoldContent(
    isNavGridMode: State<Boolean>,
    fragment: TestNavigationFragment
) {
    TabRow(
        selectedTabIndex = if (isNavGridMode.value) 0 else 1,
        divider = TestNavigationComposables.MaterialContent
    ) {
        Tab(
            selected = isNavGridMode.value,
            onClick = {
                fragment.testViewModel.isNavGridMode.value = true
            },
            icon = TestNavigationComposables.GridIconLambda
        )
        Tab(
            selected = !isNavGridMode.value,
            onClick = {
                fragment.testViewModel.isNavGridMode.value = false
            },
            icon = TestNavigationComposables.ListIconLambda
        )
    }
}
