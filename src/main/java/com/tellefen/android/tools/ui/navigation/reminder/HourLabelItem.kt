/*
 * Shows a label built by pluralize from the count parsed out of every. Empty or non-numeric text
 * falls back to 1, so a half-typed field still gets a label.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tellefen.android.core.extensions.pluralize

class HourLabelItem(private val every: MutableState<String>) {
    @Composable
    fun apply(visibilityState: RowScope) {
        val intOrNull = every.value.toIntOrNull()
        Text(
            (if (intOrNull != null) intOrNull.toInt() else 1).pluralize("hour")
        )
    }
}
