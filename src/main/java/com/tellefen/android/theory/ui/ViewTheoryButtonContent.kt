package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.s1_2
import androidx.compose.material.b9_2
import com.neetcare.neetquestion.R
import kotlin.jvm.internal.Lambda

object ViewTheoryButtonContent : Lambda<Unit>(3), (s1_2, androidx.compose.runtime.h_2, Int) -> Unit {
    override fun invoke(scope: s1_2, composer: androidx.compose.runtime.h_2, changed: Int) {
        // 0x51 keeps bits 0, 4 and 6 of changed. A result of 16 means only bit 4 is set. Only
        // then, and only if composer.y() is true, is the body replaced by composer.e().
        if ((changed and 0x51) == 16 && composer.y()) {
          composer.e()
        } else {
          // The label is read from a string resource through the composer, not held as a literal.
          b9_2.b(bb.d_2.R0(R.string.theory_action_view_theory, composer),
              null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
              false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
