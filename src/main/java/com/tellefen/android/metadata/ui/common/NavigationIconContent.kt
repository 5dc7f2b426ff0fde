/*
 * Draws a back-arrow icon button that pops the given NavController's back stack each time it is
 * tapped.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class NavigationIconContent(private val navController: NavController) {
    @Composable
    fun Content() {
        // The Boolean from popBackStack, which tells whether anything was popped, is ignored, so a
        // tap on an empty stack does nothing visible.
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
    }
}
