/*
 * Shows a caption of net marks (marks minus negMarks) over maxMarks; a null performance, marks or
 * maxMarks shows "0.0" in that slot.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.tests.models.TestAnalysisPerformance

@Composable
fun PerformanceLabelContent(performance: TestAnalysisPerformance?) {
    Text(
        text = "${performance?.marks?.minus(performance.negMarks) ?: "0.0"}/${performance?.maxMarks ?: "0.0"}",
        style = MaterialTheme.typography.caption
    )
}
