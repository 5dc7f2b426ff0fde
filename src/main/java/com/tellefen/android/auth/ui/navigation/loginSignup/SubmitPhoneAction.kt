/*
 * Starts submitPhone on the IO dispatcher in the view model's scope, so the request is cancelled
 * when the view model is cleared.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitPhoneAction constructor(private val fragment: PhoneVerificationFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.phoneVerificationViewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.submitPhone()
        }
    }
}
