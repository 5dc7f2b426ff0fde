/*
 * Renders the chapters view model's sort options as a radio list whose selection comes from the
 * view model's sortIndex flow. Because that flow is collected as Compose state, the dialog
 * recomposes when the index changes. Taps on the row and on the radio button both toggle the same
 * way, and -1 stands for no sort chosen.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Sort dialog content: one selectable row with a radio button per sort option
class SortDialogContent(private val dialog: ChaptersFragment.SortDialog) {
    /**
     * Read during composition, this subscribes the caller to sortIndex changes. Read inside a
     * click handler, it returns the value at the moment of the tap.
     */
    fun readSortValue(sort: State<Int>): Int = sort.value

    @Composable
    fun Content() {
        val sort = dialog.viewModel.sortIndex.collectAsState()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Each option is used as an (index, label) pair: first is compared with the current
            // sort and stored on selection, and second is the shown label.
            ChaptersFragment.ChaptersViewModel.SORT_OPTIONS.forEach { option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = readSortValue(sort) == option.first,
                            onClick = SortOptionClickAction(dialog, option, sort)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The radio button repeats the row's toggle, so a tap on it behaves like a tap
                    // elsewhere in the row. For example, with sortIndex 2, tapping option 2 stores
                    // -1 and tapping option 0 stores 0.
                    RadioButton(
                        selected = readSortValue(sort) == option.first,
                        onClick = {
                            if (readSortValue(sort) == option.first) {
                                dialog.viewModel.sortIndex.value = -1 // unselect
                            } else {
                                dialog.viewModel.sortIndex.value = option.first
                            }
                        }
                    )
                    androidx.compose.material.Text(text = option.second)
                }
            }
        }
    }
}

/**
 * Row click of a sort option: picks the option, or unselects it (-1) when it is already picked.
 */
class SortOptionClickAction(
    private val dialog: ChaptersFragment.SortDialog,
    private val option: Pair<Int, String>,
    private val sort: State<Int>
) : () -> Unit {
    override fun invoke() {
        // sort is the state captured when the row was composed, but its value is read at click
        // time, so the toggle compares against the latest index.
        if (sort.value == option.first) {
            dialog.viewModel.sortIndex.value = -1
        } else {
            dialog.viewModel.sortIndex.value = option.first
        }
    }
}
