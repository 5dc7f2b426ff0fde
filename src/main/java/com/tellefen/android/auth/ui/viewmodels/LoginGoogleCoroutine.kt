/*
 * Logs in with a Google token, plus an optional phone, phone verification token and TrueProfile,
 * via LoginProviderImpl.withGoogle. It then posts to viewModel.loginState a success with
 * isFirstLogin or the ServiceException as an error.
 */
package com.tellefen.android.auth.ui.viewmodels

import account.request.SuccessfulLogin
import com.tellefen.android.auth.impl.LoginProviderImpl
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.truecaller.android.sdk.TrueProfile

suspend fun loginGoogleCoroutine(
    token: String,
    phone: String?,
    phoneVerificationToken: String?,
    trueProfile: TrueProfile?,
    viewModel: LoginViewModel
) {
    try {
        // The argument order differs from this function's, with trueProfile passed first.
        val response = LoginProviderImpl.withGoogle(
            trueProfile, token, phone, phoneVerificationToken
        )
        viewModel.loginState.postValue(UiState.success(SuccessfulLogin(response.isFirstLogin)))
    } catch (e: ServiceException) {
        viewModel.loginState.postValue(UiState.error(e))
    }
}
