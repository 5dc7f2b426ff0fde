package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError

/** Body of PhoneVerificationFragment's LaunchedEffect on the verification state. */
internal class ClearFocusCoroutine(
    private val verification: UiState<String, ServiceException>?,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
) {
    fun run() {
        // On state 1 or an error state, move focus to the requester and hide the keyboard.
        val state = this.verification?.state ?: 0
        if (state == 1 || isError(state)) {
            focusRequester.requestFocus()
            // Without a keyboard controller, only the focus request happens.
            keyboardController?.hide()
        }
    }
}
