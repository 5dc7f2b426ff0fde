/*
 * Configures an error controller so its action button shows the retry label and, when pressed,
 * reloads the quiz through RetryPrepareQuizAction.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

class ErrorRetryConfig(
    private val fragment: PrepareQuizFragment
) : (ErrorController.ComposeConfig) -> Unit {
    override fun invoke(p1: ErrorController.ComposeConfig) {
        p1.actionListener = RetryPrepareQuizAction(fragment)
        p1.actionTextResId = R.string.action_retry
    }
}
