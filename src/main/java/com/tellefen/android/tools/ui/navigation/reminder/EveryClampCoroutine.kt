/*
 * Clamps the text in every to 1..max, where max is configMaxValue's entry for the current
 * configType, and writes it back; text that doesn't parse as an Int stays unchanged. With a max of
 * 24, "0" becomes "1" and "99" becomes "24".
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max
import kotlin.math.min

class EveryClampCoroutine(
    private val every: MutableState<String>,
    private val configType: MutableState<Int>,
    private val configMaxValue: State<Map<Int, Int>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val newEvery = every.value.toIntOrNull()
        every.value =
            if (newEvery != null) {
                min(max(1, newEvery.toInt()), configMaxValue.value[configType.value]!!)
                    .toString()
            } else {
                every.value
            }
    }
}
