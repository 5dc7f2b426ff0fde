/*
 * Gives the lazy list key for the reminder at an index, through ReminderIdSelector.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import com.tellefen.android.tools.reminder.Reminder

class ItemKeyLambda(private val items: List<Reminder>) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        ReminderIdSelector(items[index])
}
