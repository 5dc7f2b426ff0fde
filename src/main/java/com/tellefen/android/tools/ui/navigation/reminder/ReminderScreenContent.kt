/*
 * Shows the stored reminders in a full-size lazy column with 8dp padding and 8dp gaps, filled by
 * ReminderListContent.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tools.reminder.Reminder
import com.tellefen.android.tools.reminder.RemindingManager

class ReminderScreenContent(private val fragment: RemindersFragment) {

    @Composable
    operator fun invoke() {
        // Until the database flow first emits, the state holds an empty list, so the column starts
        // blank.
        val reminders = RemindingManager.Database.database.reminderDao().observeAll()
            .collectAsState(emptyList<Reminder>())
        val modifier = Modifier.fillMaxSize()
        val padding = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp)
        val arrangement = Arrangement.spacedBy(8.dp)
        // ReminderListContent reads reminders.value each time it runs, so one kept instance still
        // sees new lists; it is rebuilt only if the state or fragment object changes.
        val content = remember(reminders, fragment) { ReminderListContent(reminders, fragment) }
        LazyColumn(
            modifier = modifier,
            contentPadding = padding,
            verticalArrangement = arrangement,
            content = content
        )
    }
}
