/*
 * Returns two green Compose colors in a fixed order. Each is parsed from a hex string by
 * android.graphics.Color, and every call builds a new list.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor

object GreenGradientProvider : Function0<List<ComposeColor>> {
    override fun invoke(): List<ComposeColor> {
        return listOf(
            ComposeColor(Color.parseColor("#56ab2f")),
            ComposeColor(Color.parseColor("#a8e063"))
        )
    }
}
