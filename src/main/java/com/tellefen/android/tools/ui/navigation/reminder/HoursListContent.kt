package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.a3_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.l1_2

internal class HoursListContent(
    private val hours: l1_2<List<Int>>,
) : (androidx.compose.animation.v_2, h_2, Int) -> Unit {
    override fun invoke(
        scope: androidx.compose.animation.v_2,
        composer: h_2,
        changed: Int
    ) {
        // Remembered state of the selectable hours
        composer.f(-492369756)
        // The range is built from HoursRangeInitializer only when the slot holds h_2.a_2.a. Any
        // other stored value is reused as is, so later calls never rebuild it.
        var hoursState = composer.g()
        if (hoursState == h_2.a_2.a) {
            hoursState = cf.s_2.N(HoursRangeInitializer)
            composer.w(hoursState)
        }
        composer.C()
        @Suppress("UNCHECKED_CAST")
        val hoursRange = hoursState as a3_2<List<Int>>

        // HoursPickerContent reads this color from the local. It is not passed as an argument.
        val contentColor = androidx.compose.material.r0_2.a_5.b(
            androidx.compose.ui.graphics.v_2(androidx.compose.ui.graphics.v_2.c)
        )
        androidx.compose.runtime.l0_2.a(
            arrayOf(contentColor),
            androidx.compose.runtime.internal.b_2.b(composer, 1055292649, HoursPickerContent(hours, hoursRange)),
            composer,
            56
        )
    }
}
