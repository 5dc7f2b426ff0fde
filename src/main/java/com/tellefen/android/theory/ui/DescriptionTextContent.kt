/*
 * Shows a description string in the theme's body2 style, recomposing when the given State's value
 * changes.
 */
package com.tellefen.android.theory.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun DescriptionTextContent(description: State<String>) {
    Text(description.value, style = MaterialTheme.typography.body2)
}
