package com.tellefen.android.tests.ui.navigation.testAnalysis

import android.view.View

/**
 * Handles the buttons of the analysis preview, choosing the effect from the action given at
 * construction.
 */
class TestAnalysisClickListener(
    val fragment: TestAnalysisPreviewFragment, val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 leaves the screen, 1 moves to the next question, anything else to the previous one
        when (action) {
            0 -> yd.b_2.m(fragment).q()
            1 -> {
                val questionIndex = fragment.viewModel.questionIndex
                // Throws if the index holds no value yet; for example, index 3 becomes 4.
                questionIndex.k(fragment.viewModel.questionIndex.d()!! + 1)
            }
            else -> {
                val questionIndex = fragment.viewModel.questionIndex
                // For example, index 3 becomes 2.
                questionIndex.k(fragment.viewModel.questionIndex.d()!! - 1)
            }
        }
    }
}
