/*
 * Makes a popUpTo navigation option also remove the target destination itself.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.navigation.PopUpToBuilder

class PopUpToInclusiveAction : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
