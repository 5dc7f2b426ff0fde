package com.tellefen.android.formula.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.exam.Chapter

/**
 * Opens the chapter's formulas. The id is Uri-encoded so it stays one route segment.
 */
class ChapterClick(
    private val navController: NavController,
    private val chapter: Chapter
) : () -> Unit {
    override fun invoke() {
        val route = "formulas/{id}/{title}"
            .replace("{title}", Uri.encode(chapter.title))
            .replace("{id}", Uri.encode(chapter.metaId))
        navController.navigate(route, navOptions(NavOptionsConfigurer))
    }
}
