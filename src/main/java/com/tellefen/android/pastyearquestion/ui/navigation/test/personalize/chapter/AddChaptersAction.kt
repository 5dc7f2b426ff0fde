/*
 * Adds all chapters of one paper to the papers screen's selection when invoked as a click action,
 * then assigns the enlarged set to the view model's selectedPapers.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.pastyearquestion.models.Paper

class AddChaptersAction(private val data: Paper, private val fragment: PapersFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Working on a copy leaves the current selection untouched until the new set is assigned;
        // chapters already selected appear only once because the result is a set.
        val selection = fragment.viewModel.currentSelection().toMutableSet()
        selection.addAll(data.chapters)
        viewModel.selectedPapers.value = selection
    }
}
