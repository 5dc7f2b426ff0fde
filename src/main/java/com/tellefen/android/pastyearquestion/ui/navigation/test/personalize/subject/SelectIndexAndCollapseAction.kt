/*
 * Dropdown item callback that stores its own index as the view model's selectedCount, then closes
 * the menu. For example, choosing index 3 sets selectedCount to 3.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.runtime.MutableState

internal class SelectIndexAndCollapseAction(
    private val viewModel: MultipleSubjectsFragment.ViewModel,
    private val index: Int,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.selectedCount.value = this.index
        this.expanded.value = false
    }
}
