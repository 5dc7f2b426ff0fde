/*
 * Wraps dismissing the language dialog as a no-argument callback; dismissing with state loss
 * allowed does not throw after the host's state is saved.
 */
package com.tellefen.android.tests.ui.dialogs

class DismissDialogAction(private val dialog: ChangeLanguageDialog) : () -> Unit {
    override fun invoke() = dialog.dismissAllowingStateLoss()
}
