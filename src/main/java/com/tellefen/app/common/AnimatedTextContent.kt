package com.tellefen.app.common

import androidx.compose.animation.v_2
import androidx.compose.material.b9_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.text.font.l_2
import app.core.AppConfig

class AnimatedTextContent(private val font: l_2) :
    (v_2, h_2, Int) -> Unit {
    override fun invoke(scope: v_2, composer: h_2, changed: Int) {
        // Read on every call, so the text follows whatever AppConfig returns.
        val examPrefix = AppConfig.appName()
        // Only the colour, size 30, weight and the given font are set in the style here.
        b9_2.b(
            examPrefix, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            androidx.compose.ui.text.z_2(
                androidx.compose.ui.graphics.v_2.c,
                bb.d_2.I0(30f, 4294967296L),
                androidx.compose.ui.text.font.z_2.L,
                null,
                font,
                null, 0L, null, null, null, 0L, 4194264
            ),
            composer, 0, 0, 65534
        )
    }
}
