/*
 * Callable that sets the shared expanded state to true; repeated calls change nothing.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState

class ExpandAction(
    private val isExpanded: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isExpanded.value = true
    }
}
