/*
 * Click listener for the analysis preview's navigation buttons; its integer action picks between
 * popping the back stack and stepping the view model's selected question index.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import android.view.View
import androidx.navigation.fragment.NavHostFragment

class TestAnalysisClickListener(
    val fragment: TestAnalysisPreviewFragment, val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 leaves the screen, 1 moves to the next question, anything else to the previous one
        when (action) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            1 -> {
                // The current index must be non-null or !! throws; the new value is one higher, so
                // 3 becomes 4.
                val questionIndex = fragment.viewModel.selectedIndex
                questionIndex.setValue(fragment.viewModel.selectedIndex.value!! + 1)
            }
            else -> {
                val questionIndex = fragment.viewModel.selectedIndex
                questionIndex.setValue(fragment.viewModel.selectedIndex.value!! - 1)
            }
        }
    }
}
