/*
 * Logs in with a Truecaller profile via LoginProviderImpl and posts to viewModel.loginState a
 * success holding isFirstLogin or the caught ServiceException as an error. Other exceptions are
 * not caught.
 */
package com.tellefen.android.auth.ui.viewmodels

import account.request.SuccessfulLogin
import com.tellefen.android.auth.impl.LoginProviderImpl
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.truecaller.android.sdk.TrueProfile

suspend fun loginTrueCallerCoroutine(trueProfile: TrueProfile, viewModel: LoginViewModel) {
    try {
        val response = LoginProviderImpl.withTrueCaller(trueProfile)
        viewModel.loginState.postValue(UiState.success(SuccessfulLogin(response.isFirstLogin)))
    } catch (e: ServiceException) {
        viewModel.loginState.postValue(UiState.error(e))
    }
}
