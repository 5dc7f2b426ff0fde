package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import yd.DbUtil

/** Opens the email signup screen. */
internal class SignupEmailClickAction(private val fragment: LoginFragment) : Function0<Unit> {
    override fun invoke() {
        // The route must match a registered destination exactly, or navigation throws at runtime.
        DbUtil.navController(fragment).navigateWithOptions (
            route = "auth-signup-email",
            builder = NavOptionsNoop.INSTANCE,
        )
    }
}
