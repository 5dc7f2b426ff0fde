/*
 * Draws the None entry of a dropdown row: a label that takes the free width, an 8 dp gap, and a
 * radio button shown as selected only when pref equals "none".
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

/**
 * Composable for "None" option in a dropdown menu.
 */
class DropdownNoneItem(
    private val pref: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // weight is a RowScope extension, so the scope is needed to apply it.
        Text(text = "None", modifier = with(scope) { Modifier.weight(1f, true) })

        Spacer(modifier = Modifier.width(8.dp))

        RadioButton(
            selected = pref == "none",
            onClick = null
        )
    }
}
