/*
 * Supplies the save button's text: "Create Reminder" when no reminder is given, otherwise "Update
 * Reminder".
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.tools.reminder.Reminder

internal class SaveButtonLabel(private val reminder: Reminder?) {
	@Composable
	operator fun invoke(scope : RowScope) {
		Text(
			text = (if (reminder == null) "Create" else "Update") + " Reminder"
		)
	}
}
