/*
 * Loads the test named by the dialog's "id" argument, or an empty id, into its view model.
 */
package com.tellefen.android.tests.ui.navigation

class CheckTestStatusInitAction(private val dialog: CheckTestStatusDialog) : () -> Unit {
    override fun invoke(): Unit = with(dialog) {
        val id = requireArguments().getString("id", "")
        viewModel.loadTest(id)
    }
}
