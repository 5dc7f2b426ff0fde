/*
 * Shows the quiz submission dialog in the parent fragment's child fragment manager, under the tag
 * submit_dialog.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

internal class ShowSubmitDialogAction(private val fragment: NavigationFragment) :
	Function0<Unit> {
	/**
	 * requireParentFragment throws when the fragment has no parent.
	 */
	override fun invoke(): Unit =
		QuizFragment.SubmitQuizDialog().show(
			fragment.requireParentFragment().childFragmentManager,
			"submit_dialog",
		)
}
