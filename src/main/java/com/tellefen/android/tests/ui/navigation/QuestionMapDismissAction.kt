/*
 * Dismisses the question map dialog, tolerating dismissal after state has been saved.
 */
package com.tellefen.android.tests.ui.navigation

class QuestionMapDismissAction(private val dialog: QuestionMapDialog) : () -> Unit {
    override fun invoke() = with(dialog) {
        dismissAllowingStateLoss()
    }
}
