/*
 * Callback that closes the free trial dialog by setting its shared visibility state false.
 */
package com.tellefen.android.subscription.ui.components

import androidx.compose.runtime.MutableState

class HideFreeTrialDialog(
    private val freeTrialDialog: MutableState<Boolean>

) : () -> Unit {
    override fun invoke() {
        freeTrialDialog.value = false
    }
}
