/*
 * Shows a group's attempted count over its total question count, for example 7/20.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun GroupCountContent(group: TestAnalysisGroupFragment.TestAnalysisViewModel.Group) {
    Text("${group.performance.attempted}/${group.performance.totalQuestions}")
}
