/*
 * Wraps the shared footer lambda so any text or icons it draws default to a white content color.
 */
package com.tellefen.app.common

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

@Composable
fun PoweredByFooter() {
    CompositionLocalProvider(
        LocalContentColor provides Color.White,
        content = HomeComposables.poweredByFooterLambda
    )
}
