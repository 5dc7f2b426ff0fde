/*
 * Closes the question map dialog, even after its instance state was saved.
 */
package com.tellefen.android.tests.ui.navigation

class QuestionMapCloseAction(private val dialog: QuestionMapDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
