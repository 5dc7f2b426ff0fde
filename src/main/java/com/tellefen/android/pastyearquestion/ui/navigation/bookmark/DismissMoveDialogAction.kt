/*
 * Closes the move dialog by setting the shared visibility flag to false, for use as a button's
 * click handler.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.runtime.MutableState

class DismissMoveDialogAction(private val showMoveDialog: MutableState<Boolean>) : () -> Unit
{
    override fun invoke()
    {
        showMoveDialog.value = DEFAULT_VALUE
    }

    companion object
    {
        private const val DEFAULT_VALUE = false
    }
}
