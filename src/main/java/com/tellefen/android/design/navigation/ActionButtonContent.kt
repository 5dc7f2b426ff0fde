/*
 * Shows a home action as one full-width line of its description text, styled with the theme's
 * body2 typography.
 */
package com.tellefen.android.design.navigation

import home.HomeAction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ActionButtonContent(
    action: HomeAction
) {

    Text(
        text = action.description,
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.body2
    )
}
