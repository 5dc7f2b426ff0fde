/*
 * Launches the email-validate request in viewModelScope, so it is cancelled when the view model is
 * cleared, and runs the call on the IO dispatcher.
 */
package com.tellefen.android.auth.ui.viewmodels

import account.request.CreateAccountByEmailValidateRequest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun SignupViewModel.withEmailValidate(request: CreateAccountByEmailValidateRequest) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            emailValidateRequestCoroutine(request)
        }
    }
}
