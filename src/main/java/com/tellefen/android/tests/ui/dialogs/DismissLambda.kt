/*
 * Invoked as a callback, it dismisses its dialog, allowing state loss.
 */
package com.tellefen.android.tests.ui.dialogs

class DismissLambda(private val dialog: TestFinishedDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
