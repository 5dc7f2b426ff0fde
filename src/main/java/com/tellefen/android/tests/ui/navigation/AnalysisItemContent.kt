/*
 * Returns a lambda that, when run as a lazy-list item, renders ScoreSummary with the controller,
 * the attempt and the fragment's viewModel.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.tellefen.android.tests.models.TestAttempt

fun AnalysisItemContent(
    navController: NavController,
    analysis: TestAttempt,
    fragment: TestAnalysisFragment
): @Composable LazyItemScope.() -> Unit =
    { ScoreSummary(navController, analysis, fragment.viewModel) }
