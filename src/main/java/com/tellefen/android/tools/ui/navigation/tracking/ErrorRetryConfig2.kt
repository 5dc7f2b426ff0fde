package com.tellefen.android.tools.ui.navigation.tracking

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

/**
 * Function1<ErrorController.ComposeConfig, Unit>
 * Wires the "Retry" action for the chapters list error view
 */
internal class ErrorRetryConfig2(
    private val hostFragment: TrackingChaptersFragment
) : Function1<ErrorController.ComposeConfig, Unit> {
    /**
     * Mutates the passed config; Retry reloads the chapters with the fragment's "id" argument
     * through RetryChaptersAction.
     */
    override fun invoke(config: ErrorController.ComposeConfig) {
        config.actionTextResId =
            R.string.action_retry
        config.actionListener =
            RetryChaptersAction(hostFragment)
    }
}
