/*
 * Composable callable that shows a single-line numeric field bound to the shared time state. Each
 * edit is written straight into the MutableState the caller holds.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

/**
 * Numeric input for the test time.
 */
class TimerTextLambda(
    private val time: MutableState<Long>,
) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(receiver: AnimatedVisibilityScope) {
        // Any text that does not parse as a Long, including an empty field, stores 0, so clearing
        // the field shows "0". For example, typing "12a" stores 0 and typing "45" stores 45.
        TextField(
            value = time.value.toString(),
            onValueChange = { time.value = it.toLongOrNull() ?: 0L },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = "Time") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
    }
}
