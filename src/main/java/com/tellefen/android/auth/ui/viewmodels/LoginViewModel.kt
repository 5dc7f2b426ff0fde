/*
 * Exposes login progress as LiveData. loginState goes from idle to loading when loginWithGoogle
 * starts, then to success or error as posted by loginGoogleCoroutine on the IO dispatcher.
 * errorEvent wraps each error state's error in a UiEvent, or gives null.
 */
package com.tellefen.android.auth.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiEvent
import com.tellefen.android.core.ui.UiState
import com.truecaller.android.sdk.TrueProfile
import account.request.SuccessfulLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    /**
     * postValue works off the main thread, but quick successive posts may merge, so observers can
     * miss the loading state.
     */
    val loginState = MutableLiveData< UiState<SuccessfulLogin, ServiceException>>(UiState.idle())

    /**
     * The error of the last login, while it is the login's state.
     */
    val errorEvent: LiveData<UiEvent?> = loginState.map { state -> state.error?.let { UiEvent(it) } }

    fun loginWithGoogle(
        token: String,
        phone: String?,
        phoneVerificationToken: String?,
        trueProfile: TrueProfile?
    ) {
        loginState.postValue(UiState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            loginGoogleCoroutine(token, phone, phoneVerificationToken , trueProfile , this@LoginViewModel)
        }
    }

}
