package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.PopUpToBuilder

/**
 * Pop-up-to options that make the pop inclusive, so the target destination is removed as well.
 */
object PopUpToClear : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
