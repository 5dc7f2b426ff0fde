/*
 * Builds the content of a dropdown menu with one item per option, in list order. Clicking an item
 * runs SelectIndexAndCollapseAction with the view model, that item's index and expanded.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

fun DropdownMenuContent(
    options: List<String>,
    viewModel: MultipleSubjectsFragment.ViewModel,
    expanded: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    for ((index, value) in options.withIndex()) {
        // The index is passed rather than the label, so options with duplicate labels still map to
        // distinct positions.
        DropdownMenuItem(
            onClick = SelectIndexAndCollapseAction(viewModel, index, expanded),
            content = { DropdownMenuItemContent(value).run { invoke() } })
    }
}
