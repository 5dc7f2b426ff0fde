package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tellefen.android.tests.models.TestAnalysisPerformance

/**
 * Shows net score over maximum, e.g. marks 40.0, negMarks 5.0, maxMarks 100.0 gives "35.0/100.0";
 * missing values show "0.0".
 */
fun TestAnalysisFragment.performanceLabelContent(performance: State<TestAnalysisPerformance?>): @Composable () -> Unit =
    {
        Text(
            text = "${performance.readTestAnalysis()?.marks?.minus(performance.readTestAnalysis()?.negMarks ?: 0.0) ?: "0.0"}/${performance.readTestAnalysis()?.maxMarks ?: "0.0"}",
            style = MaterialTheme.typography.caption
        )
    }
