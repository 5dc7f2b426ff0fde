/*
 * Shows a group's accuracy value followed by a percent sign, for example 85%.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun GroupPercentageContent(group: TestAnalysisGroupFragment.TestAnalysisViewModel.Group) {
    Text("${group.performance.accuracy}%")
}
