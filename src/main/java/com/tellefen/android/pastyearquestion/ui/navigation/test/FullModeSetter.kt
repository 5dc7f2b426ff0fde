/*
 * Click callback that sets the shared question mode state to "full" when invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState

internal class FullModeSetter(
    private val questionMode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        questionMode.value = "full"
    }
}
