/*
 * Composable that shows the remaining time as text formatted by formatMillisHms; reading the State
 * value recomposes it on each change.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tellefen.android.core.extensions.formatMillisHms

@Composable
fun TimeLeftContent(timeLeft: State<Long>) {
    Text(
        text = formatMillisHms(timeLeft.value),
    )
}
