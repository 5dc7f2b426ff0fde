/*
 * Sets the caller's navGrid state to true each time it is invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState

internal class ShowNavGridAction(private val navGrid: MutableState<Boolean>) : Function0<Unit> {
  override fun invoke() {
    navGrid.value = true
  }
}
