package com.tellefen.android.tools.ui.navigation

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.r2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RequestFocusCoroutine(
    private val inputService: r2_2?,
    private val focusRequester: FocusRequester
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A fixed 300 ms wait comes before both calls. A null inputService skips only a().
        delay(300L)
        inputService?.a()
        focusRequester.b()
    }
}
