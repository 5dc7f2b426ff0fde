/*
 * Looks up the HomeAction at index, which must be within items or the lookup throws, and hands it
 * with the controller to fragment.showAction.
 */
package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import home.HomeAction

@Composable
fun LazyGridItemScope.NavItemsRenderer(
    items: List<HomeAction>,
    index: Int,
    fragment: HomeFragment,
    navController: NavController
) {
    val action: HomeAction = items[index]
    fragment.showAction(action, navController)
}
