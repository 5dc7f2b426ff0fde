/*
 * Builds the entries of a chapter's dropdown menu inside a ColumnScope. The two reminder entries
 * appear only for a logged-in user. The practice-stats entry appears only when stats exist and
 * hold at least one counted answer, and the chapter-stats entry is always added last. Each entry's
 * click handler gets the same fragment, chapter and showDropDown state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.exam.Chapter
import com.tellefen.android.auth.EGAuth
import statistics.ChapterStatistics as ChapterStats

class ChapterDropdownContent(
    private val stats: ChapterStats?,
    private val fragment: ChaptersFragment,
    private val chapter: Chapter,
    private val showDropDown: MutableState<Boolean>,
) {

    @Composable
    fun invoke(scope: ColumnScope) {
        if (EGAuth.isLoggedIn()) {
            DropdownMenuItem(
                onClick = ChapterReminderAction(fragment, chapter, showDropDown),
                content = ChapterMenuLabels.reminderLabel
            )
            DropdownMenuItem(
                onClick = CreateReminderClick(fragment, chapter, showDropDown),
                content = ChapterMenuLabels.createReminderLabel
            )
        }
        // Example: 0 correct and 0 wrong sum to 0, so the entry is hidden, while 1 correct and 0
        // wrong shows it. A null stats object also hides it.
        if (stats != null && stats.correctCount + stats.wrongCount > 0) {
            DropdownMenuItem(
                onClick = ChapterPracticeStatsAction(fragment, chapter, showDropDown),
                content = ChapterMenuLabels.practiceStatsLabel
            )
        }
        DropdownMenuItem(
            onClick = ChapterStatsClick2(fragment, chapter, showDropDown),
            content = ChapterMenuLabels.chapterStatsLabel
        )
    }
}
