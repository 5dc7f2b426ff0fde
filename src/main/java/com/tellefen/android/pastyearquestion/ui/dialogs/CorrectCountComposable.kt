/*
 * Composable holder that renders the correct count, fixed at construction, as plain text.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class CorrectCountComposable(
    private val correct: Int
) {

    @Composable
    fun Content() {
        Text(
            text = "$correct"
        )
    }
}
