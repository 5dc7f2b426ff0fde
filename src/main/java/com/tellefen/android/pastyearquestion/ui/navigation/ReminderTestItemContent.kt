/*
 * Row content for the test reminder entry. It matches ReminderPracticeItemContent except for the
 * label text: an alarm icon whose tint is read through composer.consume, a spacer given 8f, then
 * the text.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.l0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.neetcare.neetquestion.R
import drawables.DrawablePainters
import extensions.AndroidExtensions
import kotlin.jvm.internal.Lambda

object ReminderTestItemContent : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Changing the icon or tint here leaves the practice reminder unchanged, since the two
        // objects share no code.
        Icon(
            DrawablePainters.painter(R.drawable.ic_baseline_add_alarm_24, composer),
            "Reminder",
            null,
            composer.consume(l0_2.a_5).j(),
            composer,
            56,
            4,
        )
        AndroidExtensions.spacer(x1_2.m(Modifier, 8f), composer, 6)
        Text(
            "Reminder for Test",
            null,
            0L,
            0L,
            null, null, null, 0L, null, null, 0L,
            0, false, 0, 0, null, null,
            composer,
            6,
            0,
            131070,
        )
    }
}
