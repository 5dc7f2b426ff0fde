/*
 * Grid item that shows SyncStatus for the fragment's current components view model value, together
 * with the NavController.
 */
package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.tellefen.android.pastyearquestion.ui.components.SyncStatus

@Composable
fun LazyGridItemScope.NavigatingGridItem(fragment: HomeFragment, navController: NavController) {
    SyncStatus(fragment.componentsViewModel.value, navController)
}
