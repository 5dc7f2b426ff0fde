/*
 * Click callback that opens a dialog by setting the Boolean state it holds to true.
 */
package com.tellefen.android.subscription.ui.components

import androidx.compose.runtime.MutableState

class ShowFreeTrialAction(private val freeTrialDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        freeTrialDialog.value = true
    }
}
