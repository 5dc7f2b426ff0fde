/*
 * Invoked as a callback, sets the shared configType state to 0.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

class SetConfigTypeFirst(private val configType: MutableState<Int>): () -> Unit {
    override fun invoke() {
        configType.value = 0
    }
}
