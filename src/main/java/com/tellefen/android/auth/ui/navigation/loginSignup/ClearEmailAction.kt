package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClearEmailAction
/**
 * @brief ClearEmailAction class
 * Intercept the click, clear the OTP input and reset the OTP state
 * @param pvFragment Provide the PhoneVerificationFragment
 * @param keyboardController Provide the SoftwareKeyboardController
 */
    (
    /**
     * Receive the [PhoneVerificationFragment]
     */
    private val pvFragment: PhoneVerificationFragment,
    /**
     * Receive the [SoftwareKeyboardController], may use to open the keyboard
     */
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    /**
     * Override the invoke method
     */
    override fun invoke() {
        // Get the view model
        val viewModel = pvFragment.phoneVerificationViewModel
        // The input is cleared at once on the calling thread. The reset runs later on IO, may
        // finish after the keyboard opens, and is cancelled if the view model is cleared.
        viewModel.otpInput.value = ""
        viewModel.viewModelScope
            .launch(Dispatchers.IO) {
                viewModel.verifyOtpState.postValue(UiState.idle())
            }
        // With a null controller, the keyboard is not opened.
        keyboardController?.show()
    }
}
