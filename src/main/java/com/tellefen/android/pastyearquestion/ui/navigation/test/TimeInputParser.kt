package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import kotlin.math.min

internal class TimeInputParser(
    private val time: MutableState<Long>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Keeps only the digits and caps the value at 300
        val parsedTime = Regex("[^\\d]").replace(text, "").toLongOrNull()
        // "1a2" gives 12 and "999" gives 300; empty input, or digits too long for a Long, give 0.
        time.value = min(parsedTime ?: 0L, 300L)
    }
}
