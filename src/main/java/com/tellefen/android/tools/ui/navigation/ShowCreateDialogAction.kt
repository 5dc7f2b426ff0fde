/*
 * Returns a callback that shows a new group-creation dialog in the child fragment manager under
 * the "new_group_dialog" tag.
 */
package com.tellefen.android.tools.ui.navigation

internal fun TaskGroupsFragment.ShowCreateDialogAction(): () -> Unit = {
    TaskGroupsFragment.GroupCreateDialog()
        .show(childFragmentManager, "new_group_dialog")
}
