package com.tellefen.app.common

import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.runtime.a3_2
import androidx.compose.runtime.h_2
import com.neetcare.neetquestion.R

class StatusTextContent(private val statusText: a3_2<String>) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            // The value is read on every pass, so the shown text is the latest statusText.
            val text = statusText.value
            val style = (composer.J(e9_2.a_5) as d9_2).l
            // The colour comes from R.color.md_green_500, the same green as the allow button. The
            // style is the l field of d9_2.
            b9_2.b(
                text, null, o0.b_2.a(R.color.md_green_500, composer), 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530
            )
        }
    }
}
