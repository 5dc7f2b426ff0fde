/*
 * Renders a reminder's text in the theme's body1 style, with no truncation or length limit applied
 * here.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.tools.reminder.Reminder

class ReminderTextContent(
    private val reminder: Reminder
) {

    @Composable
    fun Content() {
        Text(reminder.text, style = MaterialTheme.typography.body1)
    }
}
