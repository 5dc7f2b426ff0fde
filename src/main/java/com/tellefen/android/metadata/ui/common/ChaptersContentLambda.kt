/*
 * Wraps a fragment and a NavController so that invoking it composes the fragment's ChaptersScreen
 * with that controller.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class ChaptersContentLambda(
    private val fragment: ChaptersFragment,
    private val navController: NavController,
) {
    @Composable
    fun invoke() {
        fragment.ChaptersScreen(navController)
    }
}
