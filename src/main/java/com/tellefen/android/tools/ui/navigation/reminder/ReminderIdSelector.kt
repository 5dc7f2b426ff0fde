package com.tellefen.android.tools.ui.navigation.reminder

import com.tellefen.android.tools.reminder.Reminder

/**
 * Selects the id of a reminder.
 */
object ReminderIdSelector : (Reminder) -> String {
    /**
     * Plain function object, usable wherever a (Reminder) -> String selector is expected.
     */
    override operator fun invoke(reminder: Reminder): String {
        return reminder.id
    }
}
