/*
 * Fits text to its width by feedback. Each layout that overflows replaces the style held in
 * textStyle, and a layout that fits sets readyToDraw to true.
 */
package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

class TextLayoutCallback(
    private val textStyle: MutableState<TextStyle>,
    private val readyToDraw: MutableState<Boolean>
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Shrink the font by 10% on every overflow; draw only once the text fits
        if (textLayoutResult.didOverflowWidth) {
            val style = textStyle
            val currentStyle = style.value
            val fontSize = textStyle.value.fontSize
            // The shrinking compounds: 20 sp becomes 18 sp, then 16.2 sp, on successive overflows.
            style.value = currentStyle.copy(
                fontSize = fontSize * 0.9
            )
        } else {
            readyToDraw.value = true
        }
    }

}
