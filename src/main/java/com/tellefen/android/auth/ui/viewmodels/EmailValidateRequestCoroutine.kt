/*
 * Runs the email-validate signup call and posts success carrying the request, or the caught
 * ServiceException as an error, to result; other exceptions propagate.
 */
package com.tellefen.android.auth.ui.viewmodels

import account.request.CreateAccountByEmailValidateRequest
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

internal suspend fun SignupViewModel.emailValidateRequestCoroutine(request: CreateAccountByEmailValidateRequest) = try {
    EGAuth.signup.withEmailValidate(request)
    result.postValue(UiState.success(request))
}
catch(se: ServiceException) {
    result.postValue(UiState.error(se))
}
