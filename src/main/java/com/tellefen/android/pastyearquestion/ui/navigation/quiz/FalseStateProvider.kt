/*
 * Creates a new Compose state holding false on each call, so each caller gets its own flag.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateProvider : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
