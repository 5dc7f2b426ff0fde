/*
 * Holds the signup flow's single observable outcome, which the email-validate extension functions
 * write to.
 */
package com.tellefen.android.auth.ui.viewmodels

import account.request.CreateAccountByEmailValidateRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

internal class SignupViewModel : ViewModel() {
    /**
     * Starts idle so observers see no outcome before a request is made.
     */
    val result = MutableLiveData<UiState<CreateAccountByEmailValidateRequest, ServiceException>>(UiState.idle())
}
