package com.tellefen.android.tests.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

/**
 * Opens the group analysis route with id "1" (chapter wise) and the given position.
 */
class NavigateToChapterGroup(
    private val navController: NavController, private val chapterTitle: String,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            "test-analysis/group/{title}/{id}?pos={pos}".replace(
                "{title}", Uri.encode(chapterTitle)
            ).replace("{pos}", index.toString()).replace("{id}", "1"), navOptions(PopUpNavOptions)
        )
    }
}
