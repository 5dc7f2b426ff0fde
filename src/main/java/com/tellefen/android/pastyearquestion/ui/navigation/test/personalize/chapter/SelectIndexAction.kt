/*
 * Picks one dropdown option: it stores the option's index as the selected one and then closes the
 * menu.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.MutableState

class SelectIndexAction(
    private val index: Int,
    private val selectedIndex: MutableState<Int>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedIndex.value = index
        expanded.value = false
    }
}
