/*
 * Returns a fixed two-colour list parsed from hex strings, building a new list and new colours at
 * every call.
 */
package com.tellefen.android.subscription.ui.navigation

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color

object GradientColorsProvider: () -> List<Color> {
    override fun invoke(): List<Color> {
        return listOf(Color(AndroidColor.parseColor("#56ab2f")), Color(AndroidColor.parseColor("#a8e063")))
    }
}
