/*
 * Creates an account from an email request through SignupProviderImpl and reports the result on
 * loginState. It posts loading first, then success with the returned token, or error with the
 * ServiceException.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.impl.SignupProviderImpl
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import account.request.CreateAccountByEmailRequest

suspend fun PhoneVerificationFragment.PhoneVerificationViewModel.signUp(request: CreateAccountByEmailRequest) {
    loginState.postValue(UiState.loading())
    try {
        val token = SignupProviderImpl.instance.withEmail(request)
        loginState.postValue(UiState.success(token))
    } catch (e: ServiceException) {
        loginState.postValue(UiState.error(e))
    }
}
