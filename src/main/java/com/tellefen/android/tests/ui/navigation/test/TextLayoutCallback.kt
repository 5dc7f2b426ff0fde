package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.runtime.l1_2
import androidx.compose.ui.text.z_2

class TextLayoutCallback(
    private val textStyle: l1_2<z_2>,
    private val readyToDraw: l1_2<Boolean>
) : (androidx.compose.ui.text.w_2) -> Unit {
    override fun invoke(textLayoutResult: androidx.compose.ui.text.w_2) {
        // Shrink the font by 10% on every overflow; draw only once the text fits
        if (textLayoutResult.d()) {
            val style = textStyle
            val currentStyle = style.value
            val fontSize = textStyle.value.a.b
            bb.d_2.E(fontSize)
            val fontSizeType = v0.m_2.b(fontSize)
            style.value = z_2.a(
                currentStyle,
                0L,
                bb.d_2.I0((v0.m_2.d(fontSize) * 0.9).toFloat(), fontSizeType),
                null,
                null,
                null,
                0L,
                4194301
            )
        } else {
            readyToDraw.value = true
        }
    }

}
