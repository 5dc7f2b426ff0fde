/*
 * Draws a clickable, button-sized box whose background is a horizontal gradient across the given
 * colors, shaped and shadowed by the given shape. It centres the text content and gives it the
 * theme's button text style.
 */
package com.tellefen.android.design.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun GradientButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: List<Color>,
    shape: Shape = MaterialTheme.shapes.small,
    text: @Composable () -> Unit
) {
    // Modifier order matters here. The gradient is painted inside the shape, and clipping comes
    // before clickable so the press ripple stays inside the shape. Padding comes last, so it
    // insets only the content and still counts as part of the clickable area.
    Box(
        modifier = modifier
            .defaultMinSize(
                minWidth = ButtonDefaults.MinWidth,
                minHeight = ButtonDefaults.MinHeight
            )
            .shadow(2.dp, shape)
            .background(
                Brush.horizontalGradient(
                    colors = colors
                ),
                shape
            )
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(ButtonDefaults.ContentPadding),
        contentAlignment = Alignment.Center
    ) {
        ProvideTextStyle(
            value = MaterialTheme.typography.button
        ) {
            text()
        }
    }
}
