/*
 * Click action that sets the shared isDialog state to true; it never sets it back.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

class ShowDialogAction(
    private val isDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDialog.value = true
    }
}
