/*
 * Checks every paper or none, then reruns the caller's compute; a null paper list selects nothing.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState

class SelectAllPapers(
    private val papers: MutableState<List<String>?>,
    private val selectedPapers: MutableState<List<String>>,
    private val compute: () -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        selectedPapers.value = if (checked) {
            // A copy, so later changes to the source list don't alter the selection.
            papers.value?.toList() ?: emptyList()
        } else {
            emptyList()
        }
        compute()
    }
}
