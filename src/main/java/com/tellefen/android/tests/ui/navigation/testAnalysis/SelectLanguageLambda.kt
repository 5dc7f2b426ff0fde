/*
 * Language row handler that stores the chosen language in the view model's LiveData, then closes
 * the dialog.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

class SelectLanguageLambda(
    private val dialog: TestAnalysisPreviewFragment.ChangeLanguageDialog,
    private val language: String
) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.language.setValue(language)
        dialog.dismissAllowingStateLoss()
    }
}
