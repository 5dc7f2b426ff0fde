/*
 * When invoked, navigates to the test-analysis group route for one chapter, putting the
 * URI-encoded chapter title into the path and group id 3, with PopUpNavOptions applied.
 */
package com.tellefen.android.tests.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

class ChapterAnalysisNavigation(
    private val navController: NavController, private val chapterTitle: String
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            "test-analysis/group/{title}/{id}?pos={pos}".replace(
                "{title}", Uri.encode(chapterTitle)
            ).replace("{id}", "3"), navOptions(PopUpNavOptions)
        )
    }
}
