package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState

/**
 * Selects [option] in the fragment's view model and closes the dropdown.
 */
internal class DropDownSelectAction(
  private val fragment: QuizHomeFragment,
  private val option: String,
  private val dropDown: MutableState<Boolean>,
) : Function0<Unit> {
  /**
   * Stores the chosen option first, then closes the dropdown; both are state writes.
   */
  override fun invoke() {
        fragment.viewModel.selectedPeriod.value = option
        dropDown.value = false
      }
}
