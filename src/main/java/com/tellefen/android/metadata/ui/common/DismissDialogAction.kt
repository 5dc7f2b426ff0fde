/*
 * Closes the chapter search by setting the view model's searchActive flag to false.
 */
package com.tellefen.android.metadata.ui.common

class DismissDialogAction(private val fragment: ChaptersFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.searchActive.value = false
    }
}
