/*
 * Callback that writes true into the Boolean state it holds, so its readers see it expanded.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState

class SetExpandedTrue(private val isExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isExpanded.value = true
    }
}
