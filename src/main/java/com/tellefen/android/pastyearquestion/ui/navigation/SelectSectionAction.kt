/*
 * Click handler that writes its fixed index into currentSection, which makes that section the
 * current one.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState

internal class SelectSectionAction (
  private val index: Int,
  private val currentSection: MutableState<Int>,
) : () -> Unit {
  override operator fun invoke() {
    currentSection.value = index
  }
}
