/*
 * Makes popUpTo inclusive, so the named destination is also popped off the back stack.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive2 : (PopUpToBuilder) -> Unit {
    /**
     * Override the invoke method
     */
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
