/*
 * Invoked as a callback, sets the shared config drop-down flag to true.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

class OpenConfigDropDown(private val configDropDown: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        configDropDown.value = true
    }
}
