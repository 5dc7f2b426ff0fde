/*
 * Loads one chapter's notes into a NotesViewModel and publishes them through navItems as a
 * UiState. It sets loading first, then success with one NavItem per note, or error if
 * NoteRepository throws ServiceException. Before success is set, UpdateNavSelectionCoroutine runs
 * on Dispatchers.Default to mark the selected item and start loading that note.
 */
package com.tellefen.android.theory.ui

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.theory.ui.ViewNotesFragment.NavItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notes.NoteItem
import repository.NoteRepository

class GetResultsCoroutine(
    private val viewModel: ViewNotesFragment.NotesViewModel,
    private val country: String,
    private val examGroup: String,
    private val exam: String,
    private val subject: String,
    private val chapter: String,
) {
    suspend fun run() {
        viewModel.navItems.value = UiState.loading()

        try {
            val notes: List<NoteItem> = NoteRepository.getNotes(
                country, examGroup, exam, subject,
                null, chapter
            )
            val navItems = mutableListOf<NavItem>()
            for (note in notes) {
                navItems.add(NavItem(model = note))
            }
            withContext(Dispatchers.Default) {
                UpdateNavSelectionCoroutine(
                    viewModel, navItems
                ).run()
            }
            // Success is set only after the selection pass, so observers first see the list with
            // its enabled flags already in place.
            viewModel.navItems.value = UiState.success(navItems)
        } catch (e: ServiceException) {
            viewModel.navItems.value = UiState.error(e)
        }
    }
}
