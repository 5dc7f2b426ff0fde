/*
 * Runs an email request on the IO dispatcher and stores its outcome in the view model's result as
 * a success or error UiState. The action string picks between a password reset and resending email
 * verification.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * EmailVerificationFragment's view model submit: run the request off the main dispatcher
 * and post the result back into the view model state.
 */
internal class SubmitVerificationCoroutine(
    private val viewModel: EmailVerificationFragment.VerificationViewModel,
    private val action: String,
    private val email: String,
    private val recaptcha: String,
) {

    suspend fun run() {
        try {
            // withContext resumes on the caller's dispatcher, so the setValue calls below run
            // there rather than on IO.
            val response = withContext(Dispatchers.IO) {
                SendVerificationCoroutine(action, email, recaptcha).run()
            }
            viewModel.result.setValue(UiState.success(response))
        } catch (e: ServiceException) {
            viewModel.result.setValue(UiState.error(e))
        }
    }


    internal class SendVerificationCoroutine(
        private val action: String,
        private val email: String,
        private val recaptcha: String,
        ) {

        suspend fun run(): String {
            // The action must match exactly. For example, "reset_password" calls
            // requestResetPassword, and any other unlisted value throws, which run turns into an
            // error state.
            return if (action == "reset_password") {
                EGAuth.requestResetPassword(email, recaptcha)
            } else if (action == "email_verification") {
                EGAuth.resendEmailVerification(email, recaptcha)
            } else {
                throw ServiceException("invalid-argument", "Unsupported email verification method")
            }
        }
    }
}
