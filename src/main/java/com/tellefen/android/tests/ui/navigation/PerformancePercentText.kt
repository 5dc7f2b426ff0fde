/*
 * Shows accuracy as a caption with a percent sign. A null performance or a null accuracy shows
 * "0.0%".
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.tests.models.TestAnalysisPerformance

@Composable
fun PerformancePercentText(performance: TestAnalysisPerformance?) {
    val percent = performance?.accuracy ?: "0.0"
    Text(
        "$percent%",
        style = MaterialTheme.typography.caption,
    )
}
