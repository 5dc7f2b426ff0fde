/*
 * Reads the dialog's view model at invocation time and reloads its resource with
 * UiResource.loadEmpty in that view model's scope.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.UiResource

class RetryAction(
    private val dialog: PrepareStrictModeDialog
) : () -> Unit {

    override fun invoke() {
        val viewModel = dialog.viewModel
        UiResource.loadEmpty(viewModel.resource, viewModel.viewModelScope)
    }
}
