/*
 * Adds or removes one chapter from the papers screen's selection according to the Boolean it
 * receives, then assigns the updated copy to selectedPapers.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.pastyearquestion.models.Paper

class ChapterSelectionToggle(private val fragment: PapersFragment, private val chapter: Paper.Chapter) :
    (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        val viewModel = fragment.viewModel
        val selection = fragment.viewModel.currentSelection().toMutableSet()
        // Adding a chapter that is already selected, or removing one that is not, leaves the
        // contents unchanged, but a new set is still assigned.
        if (selected) {
            selection.add(chapter)
        } else {
            selection.remove(chapter)
        }
        viewModel.selectedPapers.value = selection
    }
}
