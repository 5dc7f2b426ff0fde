/*
 * Closes a chapter card's drop-down, then opens the reminder-creation screen with its text
 * prefilled and the chapter title used as the reminder title.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.navOptions
import app.exam.Chapter
import androidx.navigation.fragment.NavHostFragment as DbUtil

class ChapterReminderAction(
    private val fragment: ChaptersFragment,
    private val chapter: Chapter,
    private val showDropDown: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        ChaptersFragment.ChapterCardContent.setFlag(showDropDown, false)
        val encodedTitle = Uri.encode(chapter.title)
        // The fixed text is encoded as well, so its spaces become %20 and the query string stays
        // valid.
        val encodedText = Uri.encode("Take Previous Year Question Test")
        val route = "tools/reminder/create?text={text}&title={title}"
            .replace("{text}", encodedText)
            .replace("{title}", encodedTitle)
        // launchSingleTop keeps repeated invocations from stacking another copy of the reminder
        // screen when it is already on top.
        DbUtil.findNavController(fragment).navigate(
            route,
            navOptions { launchSingleTop = true }
        )
    }
}
