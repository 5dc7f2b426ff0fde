/*
 * Drops focus from the OTP field and hides the keyboard once verification reaches a finished
 * state: state code 4, or any state that isSuccess or isError accepts.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isSuccess

fun clearOtpFocus(
    otpVerification: UiState<String, ServiceException>?,
    otpFocusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    // A null verification falls to the else branch, where the elvis operator turns its state into
    // 0 before the checks.
    when (otpVerification?.state) {
        4 -> {
            otpFocusRequester.freeFocus()
            keyboardController?.hide()
        }
        else -> {
            // A null verification is in no terminal state.
            if (isSuccess(otpVerification?.state ?: 0) || isError(otpVerification?.state ?: 0)) {
                otpFocusRequester.freeFocus()
                keyboardController?.hide()
            }
        }
    }
}
