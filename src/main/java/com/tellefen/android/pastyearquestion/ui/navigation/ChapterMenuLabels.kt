/*
 * Provides composable labels for a chapter's menu entries and a click handler that closes the
 * chapter's dropdown and opens the reminder form. The form is prefilled with a fixed practice text
 * and the chapter's title.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.exam.Chapter

/**
 * The labels of a chapter's menu entries.
 */
object ChapterMenuLabels {
    val reminderLabel: @Composable RowScope.() -> Unit = { Text("Reminder for Test") }
    val createReminderLabel: @Composable RowScope.() -> Unit = { Text("Reminder for Practice") }
    val practiceStatsLabel: @Composable RowScope.() -> Unit = { Text("Practice Performance") }
    val chapterStatsLabel: @Composable RowScope.() -> Unit = { Text("Statistics") }
}

/**
 * Opens the reminder form for practising the chapter's questions.
 */
class CreateReminderClick(
    private val fragment: ChaptersFragment,
    private val chapter: Chapter,
    private val showDropDown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ChaptersFragment.ChapterCardContent.setFlag(showDropDown, false)
        // Both values are URI-encoded so spaces, ampersands or question marks can't break the
        // query; e.g. a title of "Cell & Tissue" becomes "Cell%20%26%20Tissue".
        val route = "tools/reminder/create?text={text}&title={title}"
            .replace("{text}", Uri.encode("Practice Previous Year Questions"))
            .replace("{title}", Uri.encode(chapter.title))
        // With launchSingleTop, a repeated tap doesn't put a second copy of the form on top of the
        // first.
        fragment.findNavController().navigate(route, navOptions { launchSingleTop = true })
    }
}
