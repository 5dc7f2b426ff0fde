/*
 * Shows the fixed instruction asking the user to turn off internet and bluetooth and enable
 * airplane mode.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object StrictModeInstructionMessage {
    @Composable
    operator fun invoke() {
        Text(text = "Please turn off internet connection, bluetooth and enable airplane mode. It's required while you are in strict mode.")
    }
}
