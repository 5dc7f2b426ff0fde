/*
 * Shows a mock test's question count and its formatted duration together as one caption line.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.core.extensions.formatDuration
import com.tellefen.android.tests.models.MockTest

class QuestionCountText(
    private val it: MockTest,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Example: a test with 90 questions shows "90 questions • " followed by whatever
        // formatDuration returns for its duration.
        Text(
            text = "${it.questionCount} questions \u2022 " + formatDuration(it.duration),
            style = MaterialTheme.typography.caption
        )
    }
}
