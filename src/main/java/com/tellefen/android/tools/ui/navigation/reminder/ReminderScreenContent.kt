package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.tools.reminder.Reminder
import com.tellefen.android.tools.reminder.RemindingManager
import state.FlowStates

class ReminderScreenContent(private val fragment: RemindersFragment) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips re-running only when the change bits report no changed input and the composer
        // allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Collects reminders from the database flow. The list is empty until the first
            // emission.
            val reminders = FlowStates.collectAsState(
                RemindingManager.Database.Companion.getInstance().reminderDao().getAll(),
                emptyList<Reminder>(),
                null,
                composer,
                2
            )
            val modifier = androidx.compose.foundation.layout.x1_2.e(Modifier)
            val padding = androidx.compose.foundation.layout.k1_2(8f, 8f, 8f, 8f)
            val arrangement = androidx.compose.foundation.layout.e_2.g(8f)
            // The list content is rebuilt only when the reminder state or the fragment changes, so
            // unrelated recompositions keep the same lambda.
            composer.startReplaceableGroup(511388516)
            val inputsChanged = composer.changed(reminders) or composer.changed(fragment)
            var content = composer.rememberedValue()
            if (inputsChanged || content === Composer.Empty) {
                content = ReminderListContent(reminders, fragment)
                composer.updateRememberedValue(content)
            }
            composer.endReplaceableGroup()
            // The whole list takes padding 8f on every side and 8f spacing between items.
            androidx.compose.foundation.lazy.f.a(
                modifier, null, padding, false, arrangement, null, null, false,
                content as (LazyListScope) -> Unit, composer, 24966, 234
            )
        }
    }
}
