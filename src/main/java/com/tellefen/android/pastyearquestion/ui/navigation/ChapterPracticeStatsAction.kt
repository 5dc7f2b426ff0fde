/*
 * Closes a chapter card's drop-down, then opens the practice stats screen for that chapter. The
 * route is built from the chapter's metaId and title. As a no-argument function object, it can be
 * passed wherever a () -> Unit callback is expected.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.exam.Chapter
import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import androidx.navigation.fragment.NavHostFragment as DbUtil

class ChapterPracticeStatsAction(
    private val fragment: ChaptersFragment,
    private val chapter: Chapter,
    private val showDropDown: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        ChaptersFragment.ChapterCardContent.setFlag(showDropDown, false)
        val navController = DbUtil.findNavController(fragment)
        // Encoding keeps each value inside one path segment. A title like "Cells / Tissues"
        // becomes "Cells%20%2F%20Tissues", so its slash cannot split the route.
        val id = Uri.encode(chapter.metaId)
        val title = Uri.encode(chapter.title)
        val route = "past-question--chapter-pyq-practice-stats/{id}/{title}"
            .replace("{id}", id)
            .replace("{title}", title)
        navController.navigateWithOptions(
            route,
            NavOptionsNoop
        )
    }
}
