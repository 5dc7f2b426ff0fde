package com.tellefen.android.tests.ui.dialogs

// Locks the dialog, clears the last error and submits the test
class SubmitTestFunction(private val receiver: TestFinishedDialog) : () -> Unit {
    override fun invoke() {
        // Dismissal is blocked before the request starts, so the dialog cannot close mid-submit.
        receiver.isCancelable = false
        receiver.isProcessing.value = true
        // Clears the previous failure so a retry starts with no error shown.
        receiver.errorMessage.value = null
        val viewModel = receiver.viewModel
        viewModel.submitTest(receiver::onTestSubmitted, receiver::onSubmitFailed)
    }
}
