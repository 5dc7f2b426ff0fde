/*
 * Supplies one lazy list item whose content is TestAnalysisFragment.ContentPage, drawn with the
 * held NavController and the view model read from the fragment at each composition.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.navigation.NavController
import androidx.compose.runtime.Composable

internal class AnalysisHeaderItem(
    private val navController: NavController,
    private val fragment: TestAnalysisFragment
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        TestAnalysisFragment.ContentPage(
            navController, fragment.viewModel
        )
    }
}
