/*
 * Callback object that hides a dropdown by setting its shared MutableState flag to false.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState

class HideDropDownAction(private val dropDown: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        dropDown.value = false
    }
}
