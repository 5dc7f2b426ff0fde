/*
 * Suspending action that checks an emailed one-time code through EGAuth and writes the result into
 * the view model's verificationState. A ServiceException from verification becomes an error state;
 * otherwise the state becomes success carrying the email.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

class SubmitOtpAction(
    private val email: String,
    private val otp: String,
    private val token: String,
    private val viewModel: VerifyEmailOTPFragment.VerifyEmailViewModel,
) {
    suspend operator fun invoke() {
        try {
            EGAuth.verifyEmail(email, otp, token)
        } catch (e: ServiceException) {
            viewModel.verificationState.value = UiState.error(e)
            // Returning here stops a failed verification from reaching the success assignment
            // below.
            return
        }
        try {
            viewModel.verificationState.value = UiState.success(email)
        } catch (e: ServiceException) {
            viewModel.verificationState.value = UiState.error(e)
        }
    }
}
