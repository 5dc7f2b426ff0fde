package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.s1_2
import androidx.compose.material.b9_2
import com.neetcare.neetquestion.R
import kotlin.jvm.internal.Lambda

object ViewChaptersButtonContent : Lambda<Unit>(3), (s1_2, androidx.compose.runtime.h_2, Int) -> Unit {
    override fun invoke(scope: s1_2, composer: androidx.compose.runtime.h_2, changed: Int) {
        // 0x51 covers bits 0, 4 and 6. The body is skipped only when exactly bit 4 of those is set
        // and composer.y() is true.
        if ((changed and 0x51) == 16 && composer.y()) {
          composer.e()
        } else {
          // This matches the theory button except for the string resource it shows.
          b9_2.b(bb.d_2.R0(R.string.theory_action_view_chapters, composer),
              null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
              false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
