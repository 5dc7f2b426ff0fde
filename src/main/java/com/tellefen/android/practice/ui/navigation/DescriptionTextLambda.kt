/*
 * Shows the current string of a Compose state in caption style, so the text recomposes whenever
 * that state changes.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun DescriptionTextLambda(description: androidx.compose.runtime.State<String>) {
    Text(
        text = description.value,
        style = MaterialTheme.typography.caption,
    )
}
