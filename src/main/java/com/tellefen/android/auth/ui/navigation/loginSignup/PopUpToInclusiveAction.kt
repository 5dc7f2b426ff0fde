/*
 * Sets inclusive on a popUpTo builder, so the target destination is popped as well.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveAction : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
