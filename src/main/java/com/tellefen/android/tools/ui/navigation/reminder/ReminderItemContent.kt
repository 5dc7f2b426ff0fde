package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tellefen.android.tools.reminder.Reminder
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Renders one reminder as a column: the title and status row, the details, the next occurrence
 * (only when ACTIVE), then the end date (only when one is set).
 */
class ReminderItemContent(
    private val reminder: Reminder,
) {
    /**
     * Component layout content for each reminder item
     */
    @Composable
    operator fun invoke() {
        val columnModifier = Modifier.fillMaxWidth().padding(16.dp)
        // The same 8f goes to the column arrangement and to the row below, so both gaps change
        // together.
        val spacing = 8.dp
        val arrangement = Arrangement.spacedBy(spacing)
        val item = reminder

        // Column layout node
        Column(modifier = columnModifier, verticalArrangement = arrangement, horizontalAlignment = Alignment.Start) {
            // Row layout node holding the title and the status
            Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                // Title text
                val title = item.title
                val titleWeight = FontWeight.Bold
                val titleStyle = MaterialTheme.typography.body1
                // The 1.0f weight must stay above zero.
                Text(
                    title, Modifier.weight(1.0f, true), fontWeight = titleWeight, style = titleStyle
                )

                // Status content, green when active and red otherwise
                val status = item.status
                val active = Reminder.ReminderStatus.ACTIVE
                // Every status other than ACTIVE, including any new one, is shown in red.
                val statusColor = colorResource(
                    if (status == active) R.color.md_green_500 else R.color.md_red_500
                )
                // ReminderStatusLabel gets only the reminder as an argument. The green or red color
                // reaches it only through LocalContentColor.
                CompositionLocalProvider(LocalContentColor provides statusColor) {
                    ReminderStatusLabel(item).Content()
                }
            }

            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                ReminderTextContent(item).Content()
            }

            // Next occurrence
            // Only the text itself depends on the status.
            if (item.status == Reminder.ReminderStatus.ACTIVE) {
                // A new formatter is built on each call. It uses a 12-hour clock with an AM/PM
                // marker. Locale.US keeps day and month names in English whatever the device
                // locale is.
                val text = "Next Occurrence " +
                    SimpleDateFormat("E, dd MMM yyyy 'at' hh:mm a", Locale.US).format(item.nextOccurrence)
                val captionStyle = MaterialTheme.typography.caption
                Text(text, color = colorResource(R.color.md_green_500), style = captionStyle)
            }

            // End date
            // This block does not check the status, so an inactive reminder still shows its end
            // date, also in green.
            if (item.repeat.end != null) {
                val text = "End " +
                    SimpleDateFormat("E, dd MMM yyyy 'at' hh:mm a", Locale.US).format(item.repeat.end)
                val captionStyle = MaterialTheme.typography.caption
                Text(text, color = colorResource(R.color.md_green_500), style = captionStyle)
            }
        }
    }
}
