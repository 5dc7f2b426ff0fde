/*
 * Serves as the error controller's retry listener and forwards to the view model's retry.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

class RetryErrorAction(private val dialog: CheckTestQuotaDialog) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.retry()
    }
}
