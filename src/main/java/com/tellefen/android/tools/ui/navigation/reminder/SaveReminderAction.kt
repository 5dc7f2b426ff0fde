/*
 * Builds a reminder from the editor's state when invoked and saves it in a lifecycle-bound
 * coroutine. The repeat config gets the chosen first occurrence as start and an end derived from
 * either the end date or a maximum occurrence count via Reminder.OccurrenceCalculator.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tellefen.android.tools.reminder.Reminder
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

internal class SaveReminderAction(
	private val lifecycleOwner : LifecycleOwner,
	private val reminder : Reminder?,
    private val titleField: MutableState<String>,
    private val textField: MutableState<String>,
	private val onCreated : () -> Unit ,
	private val repeatConfig : MutableState<Reminder.Repeat>,
	private val firstOccur : State<Date>,
	private val maxOccurrence : MutableState<Int>,
) : () -> Unit {
	override fun invoke() {
		val repeat = repeatConfig.value
		// Stays null when there is no end date and maxOccurrence is zero or less, leaving the
		// repeat without an end.
		var end : Date? = null
		val d1 =
			repeat.copy(
				start = firstOccur.value
			)
		// The end is moved onto an occurrence: the first one at or after the chosen end date,
		// otherwise the last of maxOccurrence occurrences
		if (d1.end != null) {
			var nextOccur = d1.start
			// An end at or before start skips the loop, so end equals start.
			while (nextOccur.time < d1.end!!.time) {
				nextOccur =
					Reminder.OccurrenceCalculator.nextOccurrence(
						nextOccur,
						d1
					)
			}
			end = nextOccur
		} else if (maxOccurrence.value > 0) {
			var nextOccur = d1.start
			// Runs maxOccurrence - 1 steps: for 3, two steps reach the third occurrence; for 1,
			// the range is empty and end is the start.
			for (x in 1..(maxOccurrence.value - 1)) {
				nextOccur =
					Reminder.OccurrenceCalculator.nextOccurrence(
						nextOccur,
						d1
					)
			}
			end = nextOccur
		}
		val d2 = repeat.copy(
			end = end,
			start = firstOccur.value
		)
		// An existing reminder keeps its id, status and other fields through copy; only repeat,
		// text and title change.
		val rem = if (reminder != null)
			reminder.copy(
				repeat = d2,
				text = textField.value,
				title = titleField.value
			)
		else {
			// Checked only for new reminders; the throw happens before any coroutine is launched,
			// so nothing is saved.
			if (d2.weekConfig == null && d2.hourConfig == null && d2.dayConfig == null) {
				throw IllegalStateException("Reminder repeat config can't have week, hour, day config be empty at the same time")
			}
			Reminder(
				UUID.randomUUID().toString(),
				title = titleField.value,
				text = textField.value,
				status = Reminder.ReminderStatus.ACTIVE,
				repeat = d2,
				lastUpdateAt = Date(),
				nextOccurrence = d2.start,
				createdAt = Date()
			)
		}
		// lifecycleScope cancels the save if the owner is destroyed; the second argument passes
		// whether an existing reminder is being updated.
		lifecycleOwner.lifecycleScope.launch {
			CreateReminderCoroutine(
				onCreated,
				reminder != null,
				rem
			)(this)
		}
	}
}
