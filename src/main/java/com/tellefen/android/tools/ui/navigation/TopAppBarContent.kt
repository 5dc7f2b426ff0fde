/*
 * Draws the top bar's new-group icon button, which opens the group-creation dialog through
 * ShowCreateDialogAction.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun TaskGroupsFragment.TopAppBarContent() {
    IconButton(onClick = ShowCreateDialogAction()) {
        NavigationComposables.newGroupIconLambda()
    }
}
