package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.PopUpToBuilder

/**
 * Makes a pop-up-to inclusive; EmailVerificationNavOptions uses it to remove its own route too.
 */
object PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
