/*
 * Sets up an error view's action as a retry that reloads the chapter through the fragment's view
 * model.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

class ErrorRetryConfigurator(
    private val fragment: TrackingChapterFragment
) : (ErrorController.ComposeConfig) -> Unit {

    override fun invoke(receiver: ErrorController.ComposeConfig) {
        receiver.actionTextResId = R.string.action_retry
        receiver.actionListener = ReloadChapterAction(fragment)
    }
}
