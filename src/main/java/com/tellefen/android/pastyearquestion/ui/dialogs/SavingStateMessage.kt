/*
 * Shows the fixed, untranslated text telling the user that state is being saved.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object SavingStateMessage {
    @Composable
    operator fun invoke() {
        Text(text = "Saving State! Please wait")
    }
}
