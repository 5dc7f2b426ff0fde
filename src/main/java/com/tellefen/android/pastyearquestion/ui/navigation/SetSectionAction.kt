/*
 * When invoked, writes its fixed index into the section state; composables that read that state
 * then recompose.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState

class SetSectionAction(private val index: Int, private val currentSection: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        currentSection.value = index
    }
}
