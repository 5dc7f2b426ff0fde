/*
 * Reloads the statistics dialog's data in the view model scope using the dialog's "id" argument;
 * missing arguments or a missing id throw.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

class ReloadStatisticsAction(
	private val dialog: ChapterPracticeStatisticsDialog
) : () -> Unit {

	override fun invoke() {

		val args = bundleOf(
			"id" to dialog.requireArguments().getString("id")!!
		)

		dialog.viewModel.statistics.load(
			dialog.viewModel.viewModelScope,
			args
		)
	}
}
