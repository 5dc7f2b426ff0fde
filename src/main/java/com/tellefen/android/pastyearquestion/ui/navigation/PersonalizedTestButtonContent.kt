package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import com.neetcare.neetquestion.R
import kotlin.jvm.internal.Lambda
import strings.LocalizedStrings

object PersonalizedTestButtonContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Unlike the other button contents, this one takes no row scope. Its label is still read
        // from a string resource.
        Text(
            LocalizedStrings.get(R.string.past_year_question_ui_personalized_test, composer),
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
