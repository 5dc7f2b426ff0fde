/*
 * Click callback that sets the shared navGrid flag to false, selecting the list tab.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState

class HideNavGridAction(private val navGrid: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        navGrid.value = false
    }
}
