/*
 * Draws an icon button whose click sends a back press through the fragment's host activity.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun TaskGroupsFragment.BackButtonContent() {
    IconButton(onClick = BackPressHandler()) {
        NavigationComposables.backIconLambda()
    }
}
