/*
 * Applies one chosen language as a callback. It stores the language in the session preference and
 * then publishes it through the view model's language state.
 */
package com.tellefen.android.tests.ui.dialogs

class LanguageSelectAction(
    private val dialog: ChangeLanguageDialog,
    private val language: String
) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.run {
            session.languagePreference = language
            languageState.value = language
        }
    }
}
