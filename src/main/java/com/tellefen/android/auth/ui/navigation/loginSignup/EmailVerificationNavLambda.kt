package com.tellefen.android.auth.ui.navigation.loginSignup

import android.net.Uri
import com.tellefen.android.core.ServiceException
import kotlin.jvm.internal.Lambda

class EmailVerificationNavLambda(private val fragment: LoginFragment, private val e: ServiceException?, private val email: String?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // e must be non-null, or invoking this throws NullPointerException.
        val e = this.e!!
        val s1 = e.code

        // Codes other than these two do nothing. Both targets share one deep link and differ only
        // in title, action and pop options.
        when (s1) {
            "auth/email-not-verified" -> {
                yd.b_2.m(fragment).m(Uri.parse("sampleapp://auth/email-verification").buildUpon().appendQueryParameter("title", "Forgot password?").appendQueryParameter("email", email).appendQueryParameter("action", "email_verification").build(), bb.d_2.E0(PopToLoginOptions.INSTANCE))
            }
            "auth/user-password-change-required" -> {
                yd.b_2.m(fragment).m(Uri.parse("sampleapp://auth/email-verification").buildUpon().appendQueryParameter("title", "Change Password").appendQueryParameter("email", email).appendQueryParameter("action", "reset_password").build(), bb.d_2.E0(PopToSignUpOptions.INSTANCE))
            }
        }

        return Unit
    }
}
