/*
 * Fills an error controller's compose config so its action uses the retry string and, when
 * triggered, runs a RetryAction for the same dialog.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

class ErrorControllerConfig(
    private val dialog: PrepareStrictModeDialog
) : (ErrorController.ComposeConfig) -> Unit {

    override fun invoke(config: ErrorController.ComposeConfig) {
        config.actionTextResId = R.string.action_retry
        config.actionListener = RetryAction(dialog)
    }
}
