/*
 * Builds navigation options for the strict-mode dialog. It applies the shared animations, then
 * pops the back stack up to and including the chosen route.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController
import app.ui.configureAnimations

class PopUpOptionsBuilder(
	private val dialog: PrepareStrictModeDialog
) : Function1<NavOptionsBuilder, Unit> {

	override fun invoke(options: NavOptionsBuilder) {
		options.configureAnimations()

		// Falls back to the current destination when no "pop_up" route was passed
		val defaultPopUp = dialog.arguments?.getString("pop_up")
		val popUpTo = defaultPopUp ?: dialog.findNavController().currentDestination?.route

		// If neither source gives a route, only the animations are applied and nothing is popped.
		if (popUpTo == null) return

		options.popUpTo(popUpTo, PopUpToInclusive.POP_UP_TO_INCLUSIVE)
	}
}
