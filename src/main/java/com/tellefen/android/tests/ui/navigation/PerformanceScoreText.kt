/*
 * Shows attempted questions over total questions as a caption, for example "12/20". Each missing
 * value falls back to 0 separately, so no data shows "0/0".
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.tests.models.TestAnalysisPerformance

@Composable
fun PerformanceScoreText(performance: TestAnalysisPerformance?) {
    val attempted = performance?.attempted ?: "0"
    val total = performance?.totalQuestions ?: "0"
    Text(
        "$attempted/$total",
        style = MaterialTheme.typography.caption,
    )
}
