/*
 * Steps the view model's current index forward when mode is 0 and back for any other mode; for
 * example, 3 becomes 4 in mode 0 and 2 otherwise. A null index stays null.
 */
package com.tellefen.android.practice.ui.navigation

import android.view.View

class StepClickListener(private val fragment: PracticeFragment, val mode: Int):
    View.OnClickListener {
    override fun onClick(view: View) {
        when (this.mode) {
            0 -> {
                val index = fragment.viewModel.currentIndex
                index.value = fragment.viewModel.currentIndex.value?.plus(1)
            }
            else -> {
                val index = fragment.viewModel.currentIndex
                index.value = fragment.viewModel.currentIndex.value?.minus(1)
            }
        }
    }
}
