/*
 * Click handler that reads the group name at click time and runs a CreateGroupCoroutine in the
 * dialog's view lifecycle scope, so the work is cancelled once that view is destroyed.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CreateGroupClickAction(
    private val dialog: TaskGroupsFragment.GroupCreateDialog,
    private val groupName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val name = groupName.value
        with(dialog) {
            viewLifecycleOwner.lifecycleScope.launch {
                CreateGroupCoroutine(this@CreateGroupClickAction.dialog, name).invoke(this)
            }
        }
    }
}
