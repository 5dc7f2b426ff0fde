package com.tellefen.android.auth.ui.navigation.loginSignup

import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Returns two red Compose colors in a fixed order. Each is parsed from a hex string by
 * android.graphics.Color, and each call builds a new list.
 */
object RedGradientProvider : Function0<List<ComposeColor>> {
    override fun invoke(): List<ComposeColor> {
        return listOf(
            ComposeColor(Color.parseColor("#f85032")),
            ComposeColor(Color.parseColor("#e73827"))
        )
    }
}
