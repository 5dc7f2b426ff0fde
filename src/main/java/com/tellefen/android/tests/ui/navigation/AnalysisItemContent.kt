package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.tellefen.android.tests.models.TestAnalysis

/**
 * Returns a lazy-list item lambda; viewModel is read when the item composes.
 */
fun TestAnalysisFragment.analysisItemContent(
    navController: NavController,
    analysis: TestAnalysis
): @Composable LazyItemScope.() -> Unit =
    { ScoreSummary(navController, analysis, viewModel) }
