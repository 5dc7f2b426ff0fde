/*
 * Click handler that sends the login fragment's nav controller to the auth-signup-email route.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.fragment.findNavController
import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions

/** Opens the email signup screen. */
internal class SignupEmailClickAction(private val fragment: LoginFragment) : Function0<Unit> {
    override fun invoke() {
        // NavOptionsNoop is passed as the options builder for this navigation.
        fragment.findNavController().navigateWithOptions (
            route = "auth-signup-email",
            navOptionsBuilder = NavOptionsNoop,
        )
    }
}
