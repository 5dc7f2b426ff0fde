/*
 * Picks which note in a chapter's nav list is selected and starts loading it through loadNote. An
 * item is enabled when it is the selected note or has it as a child; other items are disabled. If
 * the view model already has a current note id, that note is selected. Otherwise chapterNotes is
 * rebuilt as a flat list of notes that have ids, and the first entry is selected.
 */
package com.tellefen.android.theory.ui

class UpdateNavSelectionCoroutine(
    private val viewModel: ViewNotesFragment.NotesViewModel,
    private val navItems: MutableList<ViewNotesFragment.NavItem>
) {

    fun run() {
        if (viewModel.currentNoteId != null) {
            for (item in navItems) {
                item.isEnabled.value =
                    item.model.id == viewModel.currentNoteId ||
                            item.model.children?.find { it.id == viewModel.currentNoteId } != null
            }
            val id = viewModel.currentNoteId as String
            viewModel.loadNote(id, true)
        } else {
            // Example: items A with children A1 and A2, then B, give chapterNotes [A, A1, A2, B].
            // A is selected, so only A's item is enabled. If A had no id, A1 would be selected and
            // A would still be enabled through its child.
            viewModel.chapterNotes.clear()
            for (item in navItems) {
                if (item.model.id != null) {
                    viewModel.chapterNotes.add(item.model)
                }
                val subItems = item.model.children ?: emptyList()
                for (subItem in subItems) {
                    if (subItem.id != null) {
                        viewModel.chapterNotes.add(subItem)
                    }
                }
            }
            val firstNoteId = viewModel.chapterNotes.firstOrNull()?.id
            // When no note in the chapter has an id, the enabled flags are left unchanged and no
            // note is loaded.
            if (firstNoteId != null) {
                for (item in navItems) {
                    item.isEnabled.value =
                        item.model.id == firstNoteId ||
                                item.model.children?.find { it.id == firstNoteId } != null
                }
                viewModel.loadNote(firstNoteId, true)
            }
        }
    }
}
