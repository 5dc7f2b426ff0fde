/*
 * Draws two tabs, grid first and list second, that read the same navGrid flag, so exactly one of
 * them is selected at a time. The first tab's click runs ShowNavGridAction, and the second's runs
 * HideNavGridAction, which sets the flag false.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class NavGridButtonsContent(private val navGrid: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val isNavGrid = navGrid.value
        Tab(
            selected = isNavGrid,
            onClick = remember(navGrid) { ShowNavGridAction(navGrid) },
            icon = QuizComposables.gridIconContent
        )
        val isList = !navGrid.value
        Tab(
            selected = isList,
            onClick = remember(navGrid) { HideNavGridAction(navGrid) },
            icon = QuizComposables.listIconContent
        )
    }
}
