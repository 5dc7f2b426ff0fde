package com.tellefen.app.common

// PENDING: import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

/**
 * Lambda class for configuring ErrorController.
 */
// PENDING: internal class ErrorControllerConfig(
    // PENDING: private val fragment: HomeFragment
// PENDING: ) : (ErrorController.ComposeConfig) -> Unit {
    /**
     * Sets the retry label and a RetryClickAction bound to this fragment, so the error action asks
     * for exam features again.
     */
    // PENDING: override fun invoke(config: ErrorController.ComposeConfig) {
        // PENDING: config.actionTextResId = R.string.action_retry
        // PENDING: config.actionListener = RetryClickAction(fragment)
    // PENDING: }
// PENDING: }
