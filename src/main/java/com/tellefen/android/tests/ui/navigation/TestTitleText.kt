/*
 * Shows a test's question count and allotted time on one body2 line, joined by " | ".
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.tests.models.TestInfo

@Composable
fun TestTitleText(test: TestInfo) {

    // The time is formatted by formatMillisHms, so timeAllotted is treated as milliseconds.
    Text(
        text = listOf(
            "${test.totalQuestions} Questions",
            test.timeAllotted.formatMillisHms()
        ).joinToString(" | "),
        style = MaterialTheme.typography.body2
    )
}
