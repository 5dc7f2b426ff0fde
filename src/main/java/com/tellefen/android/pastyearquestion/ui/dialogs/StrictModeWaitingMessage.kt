/*
 * Shows a fixed waiting notice telling the user the wait length depends on network speed.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object StrictModeWaitingMessage {
    @Composable
    operator fun invoke() {
        Text(text = "This might take a while, depending on your network speed. Please wait...")
    }
}
