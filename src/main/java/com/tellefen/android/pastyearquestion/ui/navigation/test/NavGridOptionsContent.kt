/*
 * Draws two tabs, grid first and list second. Each tab is selected when navGrid equals its value,
 * and clicking it writes that value through the fragment's view model. A null navGrid selects
 * neither tab.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable

internal class NavGridOptionsContent(
    private val navGrid: Boolean?,
    private val fragment: TestNavigationFragment
) {
    @Composable
    operator fun invoke() {
        Tab(
            selected = navGrid == true, onClick = NavGridTrueSetter(fragment),
            icon = gridIconLambda
        )
        Tab(
            selected = navGrid == false, onClick = NavGridFalseSetter(fragment),
            icon = listIconLambda
        )
    }
}
