package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.runtime.h_2

class QuestionExcerptText(
    private val item: NavigationViewModel.QuestionGroup.QuestionItem
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            // item.excerpt is nullable and goes straight through. The style comes from field l of
            // the d9_2 value read from e9_2.a_5 at composition time.
            b9_2.b(
                item.excerpt,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composer.J(e9_2.a_5) as d9_2).l,
                composer,
                0,
                0,
                65534
            )
        }
    }

}
