/*
 * Shows a padded summary made of one row with three equal-width columns. Each column pairs a fixed
 * label with a value composable, and each value composable receives the whole TestWithSections
 * object. The values are drawn at medium content alpha.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tests.models.TestWithSections

@Composable
fun ResultSummaryContent(data: TestWithSections) {
    // Full width with 16dp padding on every side; children are spaced 8dp apart vertically, though
    // only one Row is placed here.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Each column has weight 1f, so the three columns split the row width equally; the
            // label and value sit 4dp apart.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = "Total Marks"
                )
                // Medium alpha is provided only inside this block, so the label above keeps the
                // default alpha and the value appears dimmer.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    AnalysisValueText(data)
                }
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = "Total Time"
                )
                // Under the Total Time label, the composable shown is AnalysisTitleText, which
                // receives the same data object.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    AnalysisTitleText(data)
                }
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = "Total Questions"
                )
                // The same medium-alpha pattern as the other two columns, here around
                // QuestionCountText.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    QuestionCountText(data)
                }
            }
        }
    }
}
