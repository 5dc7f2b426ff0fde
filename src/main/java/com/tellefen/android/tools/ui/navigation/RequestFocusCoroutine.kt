package com.tellefen.android.tools.ui.navigation

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RequestFocusCoroutine(
    private val inputService: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A fixed 300 ms wait comes before both calls. A null inputService skips only show().
        delay(300L)
        inputService?.show()
        focusRequester.requestFocus()
    }
}
