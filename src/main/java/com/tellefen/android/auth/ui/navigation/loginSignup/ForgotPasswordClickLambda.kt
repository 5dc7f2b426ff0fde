package com.tellefen.android.auth.ui.navigation.loginSignup

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.tellefen.android.design.navigateToUri

/**
 * LoginFragment's "Forgot password?" click: opens the email step of the password reset, which
 * leads on to the forgot-password screen once the code is sent.
 */
internal class ForgotPasswordClickLambda(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateToUri(
            Uri.parse("studyapp://auth/email-verification").buildUpon()
                .appendQueryParameter("title", "Forgot password?")
                .appendQueryParameter("action", "reset_password")
                .build()
        )
    }
}
