/*
 * Renders a bold "Completed N%" label from an integer state; reading completed.value here
 * recomposes the label whenever that state changes.
 */
package com.tellefen.android.tools.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

private class CompletedPercentText(
    private val completed: State<Int>, 
) {
	@Composable
	operator fun invoke() {
        Text(
            text = "Completed ${completed.value}%",
            fontWeight = FontWeight.Bold
        )
    }
}
