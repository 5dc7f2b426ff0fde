/*
 * Reloads papers through the fragment's view model, using the current country, exam group and
 * exam.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class NavigatePapersAction(private val fragment: PapersFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadPapers(fragment.country.value, fragment.examGroup.value, fragment.exam.value)
    }
}
