/*
 * Clears the papers screen's selection by delegating to the view model's resetSelection.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

class ResetSelectionAction(private val fragment: PapersFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.resetSelection()
    }
}
