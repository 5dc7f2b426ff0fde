/*
 * Close-button handler that dismisses the change-language dialog, even after its state is saved.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

class DismissDialogLambda(
    private val dialog: TestAnalysisPreviewFragment.ChangeLanguageDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
