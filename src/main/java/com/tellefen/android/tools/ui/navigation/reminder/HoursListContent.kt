package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class HoursListContent(
    private val hours: MutableState<List<Int>>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Remembered state of the selectable hours: the range is built from HoursRangeInitializer
        // on first composition and reused after.
        val hoursRange = remember { derivedStateOf(HoursRangeInitializer) }

        // HoursFlowContent reads this color from the local. It is not passed as an argument.
        CompositionLocalProvider(LocalContentColor provides Color.Black) {
            HoursFlowContent(hours, hoursRange).Content()
        }
    }
}
