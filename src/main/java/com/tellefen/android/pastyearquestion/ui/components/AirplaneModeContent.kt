/*
 * Shows the strict-mode rules as fixed caption text. Airplane mode must be on, with Bluetooth and
 * internet off. Leaving the test in the background for ten seconds, or breaking any of those
 * conditions, submits it automatically.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun AirplaneModeContent() {
    Text(
      "1. Airplane mode must be enabled also bluetooth and internet connection must be disabled.\n\n2. If you leave the test in background for 10 seconds, or if you disable airplane mode, or enable either a Bluetooth or internet connection, your test will be automatically submitted.",
      style = MaterialTheme.typography.caption
    )
}
