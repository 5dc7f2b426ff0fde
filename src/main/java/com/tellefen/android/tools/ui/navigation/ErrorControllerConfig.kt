/*
 * Fills in an error controller's compose config with a retry label and a listener that reloads the
 * groups through RetryClickAction.
 */
package com.tellefen.android.tools.ui.navigation

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

class ErrorControllerConfig(
    private val fragment: TaskGroupsFragment
) : (ErrorController.ComposeConfig) -> Unit {
    override fun invoke(config: ErrorController.ComposeConfig) {
        with(config) {
            textResId = R.string.action_retry
            actionListener = RetryClickAction(fragment)
        }
    }
}
