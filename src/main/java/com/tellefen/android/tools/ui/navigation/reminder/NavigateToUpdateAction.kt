/*
 * Opens the update screen for one reminder, building the route from its id and navigating with the
 * shared animation options.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.navigation.navOptions
import com.tellefen.android.tools.reminder.Reminder
import androidx.navigation.fragment.findNavController

/**
 * Navigates to the update screen of [reminder].
 */
class NavigateToUpdateAction(
    private val fragment: RemindersFragment,
    private val reminder: Reminder
) : () -> Unit {
    override operator fun invoke() {
        // For id "abc" the route becomes "tools/reminder/update/abc".
        fragment.findNavController().navigate(
            "tools/reminder/update/{id}".replace("{id}", reminder.id),
            navOptions(ReminderNavOptions)
        )
    }
}
