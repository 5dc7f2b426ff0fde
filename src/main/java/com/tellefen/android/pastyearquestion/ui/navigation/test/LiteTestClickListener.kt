/*
 * One listener class serves several buttons, and the type passed to each instance picks its action
 * on click.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.view.View

class LiteTestClickListener(
    val fragment: LiteTestFragment,
    val type: Int
) : View.OnClickListener {
  // type 0: back, 1: previous item, anything else: next item
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        fragment.requireActivity().onBackPressedDispatcher.b()
      }
      1 -> {
        // Clamped at 0, so pressing previous on the first item (index 0) reselects index 0 instead
        // of passing -1.
        fragment.selectIndex(Math.max(0, fragment.viewModel.progress.currentIndex - 1))
      }
      else -> {
        fragment.selectIndex(fragment.viewModel.progress.currentIndex + 1)
      }
    }
  }
}
