/*
 * Language-change callback for the test screen: it casts the dialog's testViewModel value to
 * TestFragment.ViewModel and passes the chosen language to title.i.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.pastyearquestion.ui.navigation.test.TestFragment

internal class TestLanguageChangeLambda(
    private val dialog: ChangeLanguageDialog,
): (String) -> Unit {

    override fun invoke(lang: String) {
        (dialog.testViewModel.value as TestFragment.ViewModel).apply {
            title.i(lang)
        }
    }
}
