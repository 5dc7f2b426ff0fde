package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.tellefen.android.tests.models.TestAnalysisPerformance

class PerformanceScoreText(
    private val performance: MutableState<TestAnalysisPerformance?>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // With no performance the text reads "0/0"; otherwise the values are printed as they are,
        // so 18 attempted of 25 shows "18/25".
        val attempted = performance.value?.attempted ?: "0"
        val total = performance.value?.totalQuestions ?: "0"
        Text(
            "$attempted/$total",
            style = MaterialTheme.typography.l,
        )
    }

}
