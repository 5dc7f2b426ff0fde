/*
 * Shows time spent over maximum time as a caption, with each side passed through formatMillisHms.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.tests.models.TestAnalysisPerformance

@Composable
fun PerformanceSubtitleText(performance: TestAnalysisPerformance?) {
    // With no performance both sides are empty, so the caption is just "/".
    val timeSpent = performance?.let { formatMillisHms(it.timeSpent) } ?: ""
    val total = performance?.let { formatMillisHms(it.maxTime) } ?: ""

    Text(
        "$timeSpent/$total",
        style = MaterialTheme.typography.caption,
    )
}
