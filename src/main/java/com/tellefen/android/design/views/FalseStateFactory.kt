/*
 * Supplies a new false MutableState, used as the initial value of a saveable auto-retry flag.
 */
package com.tellefen.android.design.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
