/*
 * Callback that closes a dropdown by setting the shared expanded state to false. It never sets it
 * to true.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.runtime.MutableState

internal class CollapseMenuAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        this.expanded.value = false
    }
}
