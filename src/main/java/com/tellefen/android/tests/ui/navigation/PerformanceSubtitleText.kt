package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.tests.models.TestAnalysisPerformance

class PerformanceSubtitleText(
    private val performance: MutableState<TestAnalysisPerformance?>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // With no performance both sides are empty strings, so the text reads just "/"; otherwise
        // both millisecond values go through formatMillisHms.
        val timeSpent = performance.value?.let { formatMillisHms(it.timeSpent) } ?: ""
        val total = performance.value?.let { formatMillisHms(it.maxTime) } ?: ""

        Text(
            "$timeSpent/$total",
            style = MaterialTheme.typography.l,
        )
    }

}
