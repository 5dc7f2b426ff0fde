package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAttempt

class AnalysisLazyColumnBuilder(
    private val testAnalysis: State<UiState<TestAttempt, Exception>>,
    private val navController: NavController,
    private val fragment: TestAnalysisFragment,
    private val fm: FragmentManager
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Nothing is added while the state holds no attempt, so the list stays empty until one is
        // available.
        testAnalysis.value.value?.let { analysis ->
            lazyColumn.item(
                key = "info-card",
                content = { with(AnalysisItemLambda(analysis)) { invoke() } },
            )
            // PENDING: lazyColumn.item(
                // PENDING: key = "grade-card",
                // PENDING: content =
                    // PENDING: AnalysisItemContent(
                        // PENDING: navController,
                        // PENDING: analysis,
                        // PENDING: fragment
                    // PENDING: ),
            // PENDING: )
            lazyColumn.item(
                key = "analysis-card",
                content = { AnalysisMenu(navController) },
            )
            // PENDING: lazyColumn.item(
                // PENDING: key = "section-analysis",
                // PENDING: content = NavigationComposables2.SectionHeader,
            // PENDING: )
            // PENDING: // fragment.viewModel is read each time this item is composed, not when the builder is
            // PENDING: // created.
            // PENDING: lazyColumn.item(
                // PENDING: key = "sections-card",
                // PENDING: content = {
                    // PENDING: AnalysisRow(
                        // PENDING: analysis,
                        // PENDING: navController,
                        // PENDING: fragment.viewModel,
                        // PENDING: fm,
                    // PENDING: )
                // PENDING: },
            // PENDING: )
        }
    }

}
