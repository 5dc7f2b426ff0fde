/*
 * Invoked as a callback, sets the shared configType state to 1.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

class SetConfigTypeSecond(private val configType: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        configType.value = 1
    }
}
