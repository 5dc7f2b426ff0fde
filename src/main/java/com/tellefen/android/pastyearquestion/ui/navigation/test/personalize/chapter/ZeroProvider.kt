package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ZeroProvider : () -> MutableState<Int> {

    /**
     * Always passes 0 to mutableStateOf, whatever the input.
     */
    override fun invoke(): MutableState<Int>  = mutableStateOf(0)

}
