package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.x1_2
import androidx.compose.runtime.h_2
import com.tellefen.android.tools.reminder.Reminder

class ReminderItemsContent(
    private val items: List<Reminder>,
    private val fragment: RemindersFragment,
) : (androidx.compose.foundation.lazy.g_2, Int, h_2, Int) -> Unit {
    /**
     * Component layout content for each reminder item
     *
     * @param index Jetpack compose lazy list index
     * @param composer Jetpack compose composer
     */
    override fun invoke(
        scope: androidx.compose.foundation.lazy.g_2,
        index: Int,
        composer: h_2,
        changed: Int
    ) {
        // Skip recomposition when neither the scope nor the index changed
        var dirty = changed
        // 4 if composer.H reports a change to scope, else 2. This runs only when changed carries
        // no bits in 0xe.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.H(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            // 32 if composer.j reports a change to index, else 16.
            dirty = dirty or (if (composer.j(index)) 32 else 16)
        }
        // A match needs 146 = 128 + 16 + 2. Bit 128 comes only from changed, so changed = 0 with
        // nothing changed gives 18 and still renders.
        if ((dirty and 0x2db) == 146 && composer.y()) {
            composer.e()
        } else {
            // Reminder item at current index
            val reminder = items[index]

            // Reminder item selectable component
            val modifier = x1_2.f(androidx.compose.ui.f.a_2.a)
            // A new NavigateToUpdateAction is built for this reminder on every render.
            androidx.compose.material.b0_2.b(
                NavigateToUpdateAction(fragment, reminder), modifier, null, 0L, null, 0.0f,
                androidx.compose.runtime.internal.b_2.b(composer, -987429879, ReminderItemContent(reminder)),
                composer, 805306416, 508
            )
        }
    }
}
