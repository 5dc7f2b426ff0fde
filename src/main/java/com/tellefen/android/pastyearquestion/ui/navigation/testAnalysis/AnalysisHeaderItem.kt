package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

internal class AnalysisHeaderItem(
    private val navController: NavController,
    private val fragment: TestAnalysisFragment
): (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, composer: Composer, p3: Int) {
        // Renders the analysis header with the fragment's view model, read at composition time.
        TestAnalysisFragment.AnalysisHeader(
            navController, fragment.viewModel, composer, 456
        )
    }
}
