package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal class TestCardLazyItem(
    private val navController: NavController,
    private val data: TestEntity,
    private val fragment: TestAnalysisFragment
): (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, composer: Composer, p3: Int) {
        // Renders TestCard with the fragment's view model, read each time this item composes.
        TestAnalysisFragment.TestCard(fragment.viewModel, data, navController, composer, 3656)
    }
}
