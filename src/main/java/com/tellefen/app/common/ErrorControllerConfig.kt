/*
 * Sets an error view's action to retry: the label comes from the retry string, and the listener is
 * a RetryClickAction bound to the fragment.
 */
package com.tellefen.app.common

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

/**
 * Lambda class for configuring ErrorController.
 */
internal class ErrorControllerConfig(
    private val fragment: HomeFragment
) : (ErrorController.ComposeConfig) -> Unit {
    override fun invoke(config: ErrorController.ComposeConfig) {
        config.actionTextResId = R.string.action_retry
        config.actionListener = RetryClickAction(fragment)
    }
}
