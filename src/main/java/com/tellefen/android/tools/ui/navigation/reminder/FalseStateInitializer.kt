/*
 * Creates a new MutableState set to false on each invocation, as a reusable function object.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateInitializer  : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
