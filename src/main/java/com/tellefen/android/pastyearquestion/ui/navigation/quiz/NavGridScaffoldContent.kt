/*
 * Puts the grid and list tabs in a tab row whose indicator follows navGrid.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class NavGridScaffoldContent(private val navGrid: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TabRow(
            selectedTabIndex = if (!navGrid.value) 1 else 0,
            divider = QuizComposables.topBarContent,
            tabs = { NavGridButtonsContent(navGrid)() }
        )
    }
}
