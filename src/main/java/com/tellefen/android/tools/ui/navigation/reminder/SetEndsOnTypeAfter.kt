/*
 * Invoked as a callback, sets the shared endsOnType state to 1.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

class SetEndsOnTypeAfter(private val endsOnType: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        endsOnType.value = 1
    }
}
