/*
 * Sets the shared current-section state to a fixed index when invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState

class SetCurrentSectionAction(
    private val index: Int,
    private val currentSection: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        currentSection.value = index
    }
}
