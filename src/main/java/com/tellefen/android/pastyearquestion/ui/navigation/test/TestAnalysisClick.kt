/*
 * Click handler for a mock test card: it logs an analytics event with the test title and id, then
 * navigates to that test's analysis screen.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.tests.models.TestAnalysis

class TestAnalysisClick(private val test: TestAnalysis, private val fragment: TestsHistoryFragment) : kotlin.Function0<kotlin.Unit> {
    override fun invoke()= with(fragment) {
        AnalyticsProvider.get().logEvent("mock_tests_view_analysis_click", bundleOf("title" to test.title, "testId" to test.testId))
        // The route uses analysisId, not testId. An analysisId of a1 gives test-analysis/a1.
        findNavController().navigate(
            route = "test-analysis/{id}".replace(
                "{id}",
                test.analysisId
            ),
            navOptions = navOptions(TestAnalysisNavOptions)
        )
    }
}
