/*
 * Fills a dropdown column with three menu items for choosing the repeat unit, and each item writes
 * to the shared configType state when clicked. The day and week labels are built from the shared
 * every text, so they follow whatever the user has typed into it.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.tellefen.android.core.extensions.pluralize

class ConfigDropdownContent(
    private val configType: MutableState<Int>,
    private val every: MutableState<String>
) {
    @Composable
    fun apply(
        scope: ColumnScope
    ) = scope.apply {
        DropdownMenuItem(
            onClick = remember(configType) { SetConfigTypeFirst(configType) },
        ) {
            HourLabelItem(every).apply(this)
        }
        DropdownMenuItem(
            onClick = remember(configType) { SetConfigTypeSecond(configType) }
        ) {
            // A blank or non-numeric every value falls back to 1, so typing "abc" still gives a
            // label built by pluralizing 1.
            Text(text = every.value
                .toIntOrNull()
                .run {
                    (this ?: 1).pluralize("day")
                })
        }
        // Unlike the first two items, this click handler is not remembered and is recreated on
        // each composition.
        DropdownMenuItem(
            onClick = {
                configType.value = 2
            }
        ) {
            Text(text = every.value
                .toIntOrNull()
                .run {
                    (this ?: 1).pluralize("week")
                })
        }
    }
}
