/*
 * Stores the given text as the dialog's error message and clears the processing flag.
 */
package com.tellefen.android.tests.ui.dialogs

internal fun TestFinishedDialog.onInputChangedHandler(it: String) {
    errorMessage.value = it
    isProcessing.value = false
}
