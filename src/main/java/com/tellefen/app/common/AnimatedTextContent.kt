/*
 * Composable that shows AppConfig.appName as bold white 30sp text in the font given to the
 * constructor; calling the instance like a function emits a single Text.
 */
package com.tellefen.app.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.core.AppConfig

class AnimatedTextContent(private val font: FontFamily) {
    @Composable
    operator fun invoke() {
        // Despite its name, this holds the app name from AppConfig, read again each time invoke
        // runs.
        val examPrefix = AppConfig.appName
        Text(
            examPrefix,
            style = TextStyle(
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = font
            )
        )
    }
}
