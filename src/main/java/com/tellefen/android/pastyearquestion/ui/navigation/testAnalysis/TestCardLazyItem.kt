/*
 * Supplies one lazy list item that shows TestAnalysisFragment.ScorePage for the held test entity,
 * using the fragment's view model and the held NavController.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.navigation.NavController
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import androidx.compose.runtime.Composable

internal class TestCardLazyItem(
    private val navController: NavController,
    private val data: TestEntity,
    private val fragment: TestAnalysisFragment
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        TestAnalysisFragment.ScorePage(fragment.viewModel, data, navController)
    }
}
