/*
 * Draws a full-width strict-mode row: a title with the airplane-mode rules beneath it on the left,
 * and a switch on the right. The switch is controlled. It shows enabled and only reports taps
 * through onChange. The caller must store the new value and pass it back in, or the switch will
 * not move.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.compose.ContentWithThemeColor

@Composable
public fun StrictModeSwitch(enabled: Boolean, onChange: (Boolean) -> Unit) {
    Surface(Modifier.fillMaxWidth()) {
        Row(
          modifier = Modifier.fillMaxWidth().padding(16.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically) {
                Column(
                  modifier = Modifier.weight(1f, true),
                  verticalArrangement = Arrangement.spacedBy(8.dp),
                  horizontalAlignment = Alignment.Start) {
                        Text("Strict Mode")
                        ContentWithThemeColor(AirplaneModeLambda)
                    }
                Switch(checked = enabled, onCheckedChange = onChange)
            }
    }
}
