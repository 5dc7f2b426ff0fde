/*
 * Fills a lazy list with one item per reminder, each drawn by ReminderItemsContent with the
 * fragment. reminders.value is read once per call, so the count, keys, content types and items all
 * come from the same list.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.tellefen.android.tools.reminder.Reminder

class ReminderListContent(
    private val reminders: State<List<Reminder>>,
    private val fragment: RemindersFragment
) : (LazyListScope) -> Unit {
    override fun invoke(createReminderCardActions: LazyListScope) {
        val reminderList = reminders.value
        createReminderCardActions.items(
            count = reminderList.size,
            key = ItemKeyLambda(reminderList),
            contentType = ItemContentTypeLambda(reminderList),
            itemContent = { index ->
                ReminderItemsContent(reminderList, fragment)(this, index)
            }
        )
    }
}
