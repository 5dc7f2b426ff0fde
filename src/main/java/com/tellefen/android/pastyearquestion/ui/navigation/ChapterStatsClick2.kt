/*
 * Click handler that first closes the dropdown and then navigates to this chapter's stats route,
 * using NavOptionsInitializer as the navigation options.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import app.exam.Chapter
import com.tellefen.android.design.navigateWithOptions

class ChapterStatsClick2(
    private val fragment: ChaptersFragment,
    private val chapter: Chapter,
    private val showDropDown: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showDropDown.value = false
        val navController = fragment.findNavController()
        // metaId is URI-encoded before it replaces {id}, so characters such as '/' or spaces can't
        // split or break the route path.
        val id = Uri.encode(chapter.metaId)
        navController.navigateWithOptions(
            "past-question--chapter-pyq-stats/{id}".replace("{id}", id),
            NavOptionsInitializer
        )
    }
}
