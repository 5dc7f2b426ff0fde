/*
 * Shows a group's time spent, a millisecond value turned into text by the formatMillisHms
 * extension.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.core.extensions.formatMillisHms

@Composable
fun GroupTitleContent(group: TestAnalysisGroupFragment.TestAnalysisViewModel.Group) {
    Text(group.performance.timeSpent.formatMillisHms())
}
