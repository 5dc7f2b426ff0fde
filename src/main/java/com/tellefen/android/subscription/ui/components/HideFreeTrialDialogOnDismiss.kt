/*
 * Dismiss callback that hides the free trial dialog; FreeTrialDialogContent remembers one per
 * state object.
 */
package com.tellefen.android.subscription.ui.components

import androidx.compose.runtime.MutableState

class HideFreeTrialDialogOnDismiss(
    private val freeTrialDialog: MutableState<Boolean>

) : () -> Unit {
    override fun invoke() {
        freeTrialDialog.value = false
    }
}
