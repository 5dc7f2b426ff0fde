package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.b9_2
import androidx.compose.runtime.a3_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.l1_2

/**
 * Shows the time text in a padded field with rounded corners. A click sets isDialog to true.
 */
internal class TimeFieldContent(
    private val isDialog: l1_2<Boolean>,
    private val time: l1_2<String>,
    private val inputBackgroundColor: a3_2<androidx.compose.ui.graphics.v_2>,
) : (androidx.compose.animation.v_2, h_2, Int) -> Unit {
    override fun invoke(
        scope: androidx.compose.animation.v_2,
        composer: h_2,
        changed: Int
    ) {
        // Time field
        val value = time.value
        val paddedModifier = y8.a_2.x0(x1_2.f(androidx.compose.ui.f.a_2.a), 16f, 0.0f, 2)
        // The color is read from inputBackgroundColor on every call, so a change to it recolors
        // the field.
        val backgroundColor = inputBackgroundColor.value.a
        // Both shape calls use this 4f radius. Change it in one place only and the two shapes stop
        // matching.
        val cornerRadius = 4f
        val fieldModifier = bb.d_2.H(
            bb.d_2.y(paddedModifier, backgroundColor, s.i_2.a(cornerRadius)),
            s.i_2.a(cornerRadius)
        )

        // Remembered click action that opens the time dialog
        val dialogState = isDialog
        composer.f(1157296644)
        // ShowDialogAction is rebuilt only when composer.H reports a change or the slot is still
        // empty. Otherwise the stored instance is reused.
        val stateChanged = composer.H(dialogState)
        var onClick = composer.g()
        if (stateChanged || onClick == h_2.a_2.a) {
            onClick = ShowDialogAction(dialogState)
            composer.w(onClick)
        }
        composer.C()

        @Suppress("UNCHECKED_CAST")
        b9_2.b(
            value,
            y8.a_2.v0(androidx.compose.foundation.v_2.d(fieldModifier, onClick as () -> Unit), 8f),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131068
        )
    }
}
