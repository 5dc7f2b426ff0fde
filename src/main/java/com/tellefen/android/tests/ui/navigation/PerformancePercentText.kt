package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.tellefen.android.tests.models.TestAnalysisPerformance

class PerformancePercentText(
    private val performance: MutableState<TestAnalysisPerformance?>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // With no performance the text reads "0.0%"; otherwise accuracy is printed unformatted, so
        // 72.5 shows "72.5%".
        val percent = performance.value?.accuracy ?: "0.0"
        Text(
            "$percent%",
            style = MaterialTheme.typography.l,
        )
    }

}
