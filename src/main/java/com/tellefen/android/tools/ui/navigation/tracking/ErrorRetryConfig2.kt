package com.tellefen.android.tools.ui.navigation.tracking

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

/**
 * Function1<ErrorController.FragmentConfig, Unit>
 * Wires the "Retry" action for the chapters list error view
 */
internal class ErrorRetryConfig2(
    private val hostFragment: TrackingChaptersFragment
) : Function1<ErrorController.FragmentConfig, Unit> {
    /**
     * Mutates the passed config; Retry reloads the chapters with the fragment's "id" argument
     * through RetryChaptersAction.
     */
    override fun invoke(config: ErrorController.FragmentConfig) {
        config.actionText =
            R.string.action_retry
        config.onAction =
            RetryChaptersAction(hostFragment)
    }
}
