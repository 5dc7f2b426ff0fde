/*
 * Navigates from the login fragment to the email-verification deep link. The error code of the
 * given ServiceException picks the title, the action and the pop options.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.tellefen.android.core.ServiceException
import kotlin.jvm.internal.Lambda

class EmailVerificationNavLambda(private val fragment: LoginFragment, private val e: ServiceException?, private val email: String?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // The exception must be non-null here, or the !! throws a NullPointerException.
        val e = this.e!!
        val s1 = e.code

        // Only two codes navigate. Any other code leaves the screen as it is, and the method just
        // returns Unit.
        when (s1) {
            "auth/email-not-verified" -> {
                NavHostFragment.findNavController(fragment).navigate(Uri.parse("studyapp://auth/email-verification").buildUpon().appendQueryParameter("title", "Forgot password?").appendQueryParameter("email", email).appendQueryParameter("action", "email_verification").build(), navOptions(PopToLoginOptions))
            }
            "auth/user-password-change-required" -> {
                NavHostFragment.findNavController(fragment).navigate(Uri.parse("studyapp://auth/email-verification").buildUpon().appendQueryParameter("title", "Change Password").appendQueryParameter("email", email).appendQueryParameter("action", "reset_password").build(), navOptions(PopToSignUpOptions))
            }
        }

        // Unit is returned to satisfy the () -> Any? type.
        return Unit
    }
}
