/*
 * Shows a reminder's status as a bold caption badge on a rounded background tinted from the
 * surrounding content color.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tellefen.android.tools.reminder.Reminder

class ReminderStatusLabel(
    private val reminder: Reminder
) {

    @Composable
    fun Content() {
        // The text is the enum constant's name as written, e.g. ACTIVE. The background is the
        // current content color at 12% alpha, so it follows the enclosing color. background comes
        // before padding, so the tint covers the padded area.
        Text(
            text = reminder.status.name,
            modifier = Modifier
                .background(LocalContentColor.current.copy(alpha = 0.12f), RoundedCornerShape(4.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.caption
        )
    }
}
