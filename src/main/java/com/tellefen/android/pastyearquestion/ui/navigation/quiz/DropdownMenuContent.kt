/*
 * Fills an open dropdown menu with one item per tab in the fragment's view model. Each item's
 * click goes to DropDownSelectAction with the fragment, that tab and the dropdown flag, and its
 * label is capitalized.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DropdownMenuContent(
    private val fragment: QuizHomeFragment,
    private val dropDown: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        fragment.viewModel.apply {
            tabs.forEach { DropdownMenuItem(onClick = DropDownSelectAction(fragment, it, dropDown), content = { CapitalizedDropdownItemContent(it)(this) }) }
        }
    }
}
