package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.PopUpToBuilder

/**
 * Sets the pop to inclusive, so the named destination leaves the back stack too.
 */
object PopUpToSelf : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
