/*
 * A reusable popUpTo setup that also removes the target destination itself from the back stack.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveInit: (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
