/*
 * Builds the Compose body of the quit dialog as a full-width, padded column holding the prompt
 * above a button row. Invoking the instance like a function emits the UI, so it must be called
 * from a composable context. Clicks are not handled here but are passed straight to the callbacks
 * the dialog exposes.
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

/**
 * Content of the quit-test confirmation dialog: a question and a row of
 * quit / resume buttons.
 */
class QuitDialogContent(private val dialog: QuitTestDialog) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                "Do you want to quit test? You can resume any time",
                style = MaterialTheme.typography.body1
            )
            // Spacing with Alignment.End packs both buttons against the right edge with 8dp
            // between them, leaving any spare width on the left.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
            ) {
                // Quit hands the click to the dialog's onQuit callback, as Resume does to onContinue.
                Button(
                    onClick = dialog.onQuit,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.md_red_500),
                        contentColor = Color.White
                    )
                ) {
                    Text("Quit")
                }
                // Resume takes a green background from app resources, set against the red Quit
                // button, and both use white text.
                Button(
                    onClick = dialog.onContinue,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.md_green_500),
                        contentColor = Color.White
                    )
                ) {
                    Text("Resume")
                }
            }
        }
    }
}
