/*
 * Callback that selects a section by writing its index into shared state; any composable reading
 * that state then recomposes.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState

class SetCurrentSectionAction2(
    private val index: Int,
    private val currentSection: MutableState<Int>
) : () -> Unit {
  override fun invoke() {
    currentSection.value = index
  }
}
