/*
 * Full-width grid card whose content is subscriptionSection; tapping it runs
 * LocalStorageNavigation, which opens the "how-to-use-local-storage" route.
 */
package com.tellefen.app.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LazyGridItemScope.LocalStorageItem(navController: NavController) {
    val modifier: Modifier = Modifier.fillMaxWidth()
    // A new LocalStorageNavigation is built on each recomposition; it only holds the controller
    // and navigates when the card is clicked.
    Card(
        onClick = LocalStorageNavigation(navController),
        modifier = modifier,
        elevation = 1.dp,
        content = subscriptionSection
    )
}
