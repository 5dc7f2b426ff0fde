/*
 * Select-all toggle: true copies all of papers into selectedPapers and false clears it. compute
 * runs only after the new value is stored.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState

internal class PapersSelectionToggleAction (
  private val papers: MutableState<List<String>?>,
  private val selectedPapers: MutableState<List<String>>,
  private val compute: () -> Unit,
) : (Boolean) -> Unit {
  override operator fun invoke(selectAll: Boolean) {
    val selection: List<String> = if (!selectAll) {
      emptyList()
    } else {
      // A null papers list gives an empty selection.
      papers.value?.toMutableList() ?: emptyList()
    }
    selectedPapers.value = selection
    compute()
  }
}
