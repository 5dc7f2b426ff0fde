/*
 * Changes an error view's config in place so it shows a retry button whose click reloads the
 * retake test through RetakeClick.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

class RetakeErrorConfig(private val fragment: RetakeTestFragment) : Function1<ErrorController.ComposeConfig, Unit> {
    override fun invoke(c: ErrorController.ComposeConfig) {
        with(c) {
            actionTextResId = R.string.action_retry
            actionListener = RetakeClick(fragment)
        }
    }
}
