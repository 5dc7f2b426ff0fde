package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts the resend countdown on the default dispatcher.
 */
fun CoroutineScope.startResendCountdown(timeLeft: MutableState<Long>) {
    // Every call starts another loop. Two loops on the same state would count down twice per
    // second.
    launch(Dispatchers.Default) {
        runCountdownLoop(timeLeft)
    }
}
