package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.l1_2

class ShowDialogAction(
    private val isDialog: l1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This only sets the flag to true. Nothing in this class sets it back.
        isDialog.value = true
    }
}
