/*
 * Shows the bold "Powered by" footer line in body1 style, tinted with the current content color at
 * the theme's secondary text alpha.
 */
package com.tellefen.app.common

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import theme.secondaryTextAlpha

@Composable
internal fun PoweredByFooterContent() {
    Text(
        text = "Powered by AcmeLearn",
        color = LocalContentColor.current.copy(alpha = secondaryTextAlpha()),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.body1
    )
}
