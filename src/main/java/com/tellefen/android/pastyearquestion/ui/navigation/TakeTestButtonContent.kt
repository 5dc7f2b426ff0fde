/*
 * Row content for the take-test button. It skips to the group end when the masked flags equal 16
 * and the composer is skipping; otherwise it resolves the take-test action string and passes it to
 * b9_2.b.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import common.Extensions

object TakeTestButtonContent : (RowScope, Composer, Int) -> Unit {

    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Nothing changed since the last composition
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            b9_2.b(
                Extensions.stringResource(com.neetcare.neetquestion.R.string.past_year_question_action_take_test, p2),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070
            )
        }
    }
}
