/*
 * Logs in with email, password and recaptcha token through LoginProviderImpl, then posts to
 * loginState either a success carrying isFirstLogin or the ServiceException as an error. It posts
 * no loading state itself, and other exceptions propagate.
 */
package com.tellefen.android.auth.ui.viewmodels

import account.request.SuccessfulLogin
import com.tellefen.android.auth.impl.LoginProviderImpl
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

suspend fun LoginViewModel.loginWithEmailPasswordCoroutine(
    email: String,
    password: String,
    recaptcha: String
) {
    try {
        val response = LoginProviderImpl.withEmailPassword(email, password, recaptcha)
        loginState.postValue(UiState.success(SuccessfulLogin(response.isFirstLogin)))
    } catch (e: ServiceException) {
        loginState.postValue(UiState.error(e))
    }
}
