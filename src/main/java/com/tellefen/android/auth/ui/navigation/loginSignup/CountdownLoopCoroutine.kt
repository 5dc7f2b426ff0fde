package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Decreases the remaining seconds once per second while time is left and the scope is active.
 */
suspend fun CoroutineScope.runCountdownLoop(timeLeft: MutableState<Long>) {
    // The count drops before each wait, so 30 shows 29 at once, hits 0 after 29 s, and the loop
    // exits one second later. Cancellation stops it at delay.
    while (timeLeft.value > 0L && isActive) {
        timeLeft.value = timeLeft.value - 1L
        delay(1000L)
    }
}
