/*
 * Callback object that opens a dropdown by setting its shared MutableState flag to true.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState

class ShowDropDownAction(private val dropDown: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        dropDown.value = true
    }
}
