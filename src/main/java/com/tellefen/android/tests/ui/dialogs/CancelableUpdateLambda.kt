package com.tellefen.android.tests.ui.dialogs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// The dialog may only be cancelled while the time is not up
class CancelableUpdateLambda(
    private val dialog: TestFinishedDialog,
    isTimesUpState: MutableState<Boolean>
) : () -> Unit {
    private val isTimesUpState: State<Boolean> = isTimesUpState

    override fun invoke() {
        // Once time is up, back presses and outside touches can no longer dismiss the dialog.
        dialog.isCancelable = !isTimesUpState.value
    }
}
