package com.tellefen.android.tools.ui.navigation.reminder

import android.widget.Toast
import app.core.AppConfig
import com.tellefen.android.tools.ReminderRepository
import com.tellefen.android.tools.reminder.Reminder
import com.tellefen.android.tools.reminder.Reminder.ReminderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Saves [reminder] as active, updating it when [isUpdate] is set and creating it otherwise.
 * Shows the outcome as a toast and calls [onCreated] on success.
 */
class CreateReminderCoroutine(
    private val onCreated: () -> Unit,
    private val isUpdate: Boolean,
    private val reminder: Reminder
) : suspend (CoroutineScope) -> Unit {
    
    /**
     * Nothing is shown and onCreated is not called once scope is no longer active.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Any exception from the save is kept in the result instead of thrown, so the toast below
        // can report it.
        val result = runCatching {
            // Save reminder
            reminder.copy(status = ReminderStatus.ACTIVE).run {
                if (isUpdate)  ReminderRepository.updateReminder(this)
                else ReminderRepository.createReminder(this)
            }
        }

        // Show result
        if (scope.isActive) {
            // Shows "Successful" when there is no exception.
            val message = result.exceptionOrNull()?.let { it.message ?: it.toString() } ?: "Successful"
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(AppConfig.getContext(), message, 0).show()
            if (result.isSuccess) {
                onCreated()
            }
        }
    }
}
