/*
 * Click callback that sets the shared time mode state to "custom" whenever it is invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState

internal class CustomTimeModeSetter(
    private val timeMode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        timeMode.value = "custom"
    }
}
