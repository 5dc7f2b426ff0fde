/*
 * Sets up an error view's action as a retry: it applies the retry label and a listener that
 * reloads the statistics dialog's data.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R

class ErrorRetryConfigurer(
	private val dialog: ChapterPracticeStatisticsDialog
) : Function1<ErrorController.ComposeConfig, Unit> {

	override fun invoke(config: ErrorController.ComposeConfig) {
		config.actionTextResId = R.string.action_retry
		config.actionListener = ReloadStatisticsAction(dialog)
	}
}
