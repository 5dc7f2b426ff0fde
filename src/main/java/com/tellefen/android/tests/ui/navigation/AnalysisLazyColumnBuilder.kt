/*
 * Fills a lazy column with the analysis screen for one test attempt, which it reads from a UI
 * state holder. When the state carries an attempt, five items are added in a fixed order: info,
 * grade, menu, section header and section rows. The attempt, the navigation controller, the
 * fragment and its fragment manager are passed down to the item composables that need them.
 */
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

    /**
     * Each item has a fixed key. A lazy list rejects duplicate keys, and stable keys let items
     * keep their state across recompositions.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // When the state holds no attempt, no items are added and the column stays empty.
        testAnalysis.value.value?.let { analysis ->
            lazyColumn.item(
                key = "info-card",
                content = { with(AnalysisItemLambda(analysis)) { invoke() } },
            )
            lazyColumn.item(
                key = "grade-card",
                content =
                    AnalysisItemContent(
                        navController,
                        analysis,
                        fragment
                    ),
            )
            lazyColumn.item(
                key = "analysis-card",
                content = { AnalysisMenu(navController) },
            )
            lazyColumn.item(
                key = "section-analysis",
                content = NavigationComposables2.SectionHeader,
            )
            lazyColumn.item(
                key = "sections-card",
                content = {
                    AnalysisRow(
                        analysis,
                        navController,
                        fragment.viewModel,
                        fm,
                    )
                },
            )
        }
    }

}
