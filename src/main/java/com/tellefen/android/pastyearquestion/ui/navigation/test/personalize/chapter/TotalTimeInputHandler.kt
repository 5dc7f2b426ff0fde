package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.MutableState
import kotlin.math.max
import kotlin.math.min

class TotalTimeInputHandler(private val totalTime: MutableState<Long>) : (String) -> Unit {
    override fun invoke(input: String) {
        // Keeps only the digits of the input and clamps the result to 0..900.
        val digits = "[^0-9]".toRegex().replace(input, "")
        // Going through Double makes an over-long digit run saturate, not throw, then clamp. For
        // example, "12a5" gives 125 and "1200" gives 900.
        totalTime.value = if (digits.isEmpty()) 0L
        else min(900L, max(0L, digits.toDouble().toLong()))
    }
}
