/*
 * A button that shows a dropdown of text options. Picking an option closes the menu before it is
 * passed to onSelect, so the menu is already shut when the handler runs.
 */
package com.tellefen.android.design.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * A button that opens a menu of [options]; the chosen one is handed to [onSelect].
 */
@Composable
fun MenuButton(
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
    options: List<String>,
    shape: Shape,
    content: @Composable RowScope.() -> Unit
) {
    // remember keeps the open state across recompositions, but it resets whenever the button
    // leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    // The Box anchors the menu to the button.
    Box {
        Button(onClick = { expanded = true }, modifier = modifier, shape = shape, content = content)
        // Dismissing the menu, for example by tapping outside, only closes it and selects nothing.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The option's own string is what gets passed, so onSelect cannot tell duplicate
            // labels apart.
            options.forEach { option ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onSelect(option)
                }) {
                    Text(option)
                }
            }
        }
    }
}
