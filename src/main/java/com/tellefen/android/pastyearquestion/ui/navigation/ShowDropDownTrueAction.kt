/*
 * When invoked, passes its held showDropDown state and true to
 * ChaptersFragment.ChapterCardContent.setFlag, the counterpart of HideDropDownAction.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState

internal class ShowDropDownTrueAction (
  private val showDropDown: MutableState<Boolean>,
) : () -> Unit {
  override operator fun invoke() {
    ChaptersFragment.ChapterCardContent.setFlag(showDropDown, true)
  }
}
