package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState

/**
 * Option handler storing the literal "same" as the time mode.
 */
internal class SameTimeModeSetter(
    private val timeMode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        timeMode.value = "same"
    }
}
