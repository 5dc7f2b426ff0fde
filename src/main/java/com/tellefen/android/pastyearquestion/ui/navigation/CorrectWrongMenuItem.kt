/*
 * Draws a menu row with a label that takes the free width, an 8dp gap, and a radio button that is
 * selected only when pref equals "correct_wrong".
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.CorrectWrongMenuItem(pref: String) {
    Text("Correct & Wrong", Modifier.weight(1f, true))
    Spacer(Modifier.width(8.dp))
    // The click handler is null, so the button does not react to taps by itself.
    RadioButton(
        pref == "correct_wrong",
        null
    )
}
