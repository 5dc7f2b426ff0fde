/*
 * Supplies a ripple theme whose color is the current content color and whose alpha comes from the
 * default alpha table, chosen by whether the system, not the app, is in dark mode.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.tellefen.android.design.views

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AppRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        return LocalContentColor.current
    }
    @Composable
    override fun rippleAlpha(): RippleAlpha {
        val contentColor = LocalContentColor.current
        val isLight = !isSystemInDarkTheme()
        // The default table picks its alpha set from how bright the content color is and from the
        // light flag.
        return RippleTheme.defaultRippleAlpha(contentColor, isLight)
    }
}
