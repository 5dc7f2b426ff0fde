/*
 * Row content for the take-test button: one Text whose label comes from LocalizedStrings.get,
 * built the same way as PracticeButtonContent. RowScope and changed are unused, and every style
 * argument is left null, zero or false.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import com.neetcare.neetquestion.R
import kotlin.jvm.internal.Lambda
import strings.LocalizedStrings

object TakeTestButtonContent : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        Text(
            LocalizedStrings.get(R.string.past_year_question_action_take_test, composer),
            null,
            0L,
            0L,
            null, null, null, 0L, null, null, 0L,
            0, false, 0, 0, null, null,
            composer,
            0,
            0,
            131070,
        )
    }
}
