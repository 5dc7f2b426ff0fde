/*
 * Handles edits to every: numeric input is clamped to the range for the current configType, and
 * other text is stored as typed.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.math.max
import kotlin.math.min

internal class TimeInputChangeHandler(
    private val configType: MutableState<Int>,
    private val every: MutableState<String>,
    private val configMaxValue: State<Map<Int, Int>>,
) : (String) -> Unit {
    // Numbers are clamped between 1 and the maximum of the current config type
    override fun invoke(input: String) {
        // Clamps to 1..max for configType; with a max of 24, "30" becomes "24" and "0" becomes
        // "1", while "ab" stays as typed. A configType with no map entry throws.
        every.value = input.toIntOrNull()?.let {
            min(
                max(1, it),
                configMaxValue.value[configType.value]!!
            ).toString()
        } ?: input
    }
}
