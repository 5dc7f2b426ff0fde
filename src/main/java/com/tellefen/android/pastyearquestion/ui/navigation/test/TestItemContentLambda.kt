/*
 * Collapse action that sets the shared expansion flag to false.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState

class TestItemContentLambda(@JvmField val isExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isExpanded.value = false
    }
}
