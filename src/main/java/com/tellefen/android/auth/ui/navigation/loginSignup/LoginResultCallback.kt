package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.lifecycle.viewModelScope
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnSuccessListener
import com.tellefen.android.auth.ui.viewmodels.loginWithEmailPasswordCoroutine
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** reCAPTCHA site key of the email login. */
internal const val RECAPTCHA_SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"

/**
 * LoginSubmitAction's reCAPTCHA answer: the email login starts with the token it gives.
 */
internal class LoginResultCallback(
    private val fragment: LoginFragment,
    private val email: String,
    private val password: String,
) : OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {
    override fun onSuccess(response: SafetyNetApi.RecaptchaTokenResponse) {
        with(fragment.loginViewModel) {
            // Loading is posted before the IO work starts, as for the Truecaller login.
            loginState.postValue(UiState.loading())
            viewModelScope.launch(Dispatchers.IO) {
                loginWithEmailPasswordCoroutine(email, password, response.tokenResult)
            }
        }
    }
}
