package com.tellefen.android.tests.ui.dialogs

import androidx.navigation.PopUpToBuilder

/**
 * Makes the pop-up also remove the target destination itself from the back stack.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
