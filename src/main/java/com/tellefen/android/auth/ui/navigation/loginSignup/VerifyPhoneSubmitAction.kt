/*
 * Click handler for phone verification submit. It hides the keyboard, then sends either the OTP or
 * the phone number, depending on whether the given verification state is a success. Either way,
 * the work is launched on the IO dispatcher in the view model's scope.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.tellefen.android.core.ui.isSuccess

internal class VerifyPhoneSubmitAction(
        private val keyboardController: SoftwareKeyboardController?,
        private val verification: UiState<String, ServiceException>?,
        private val fragment: PhoneVerificationFragment
    ) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        // A null state is replaced by 0 before being checked by isSuccess.
        if (isSuccess(verification?.state ?: 0)) {
            val viewModel = fragment.phoneVerificationViewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.submitOtp() }
        } else {
            fragment.phoneVerificationViewModel.apply {
                // The OTP field is emptied before the phone number is submitted.
                otpInput.value = ""
                viewModelScope.launch(Dispatchers.IO) { submitPhone() }
            }
        }
    }

}
