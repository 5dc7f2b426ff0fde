/*
 * Places the grid and list tabs in a TabRow whose selected index is 0 only when navGrid is true,
 * so both false and null highlight the second tab.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable

internal class NavGridTabsContent(
    private val navGrid: Boolean?,
    private val fragment: TestNavigationFragment
) {
    @Composable
    operator fun invoke() {
        TabRow(
            selectedTabIndex = if (navGrid == true) 0 else 1,
            divider = progressContentLambda,
            tabs = { NavGridOptionsContent(navGrid, fragment)() }
        )
    }
}
