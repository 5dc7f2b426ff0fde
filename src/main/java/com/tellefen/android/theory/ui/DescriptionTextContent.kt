package com.tellefen.android.theory.ui

import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.runtime.a3_2
import kotlin.jvm.internal.Lambda

class DescriptionTextContent(private val description: a3_2<String>)
 : Lambda<Unit>(2), (androidx.compose.runtime.h_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
        // 0xb keeps bits 0, 1 and 3. A result of 2 with composer.y() true skips the text.
        if ((changed and 0xb) == 2 && composer.y()) {
          composer.e()
        } else {
          // The text is read from the description holder at each run, so a new value shows on the
          // next composition.
          b9_2.b(description.value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              (composer.J(e9_2.a_5) as d9_2).l, composer, 0, 0, 65534)
        }
    }
}
