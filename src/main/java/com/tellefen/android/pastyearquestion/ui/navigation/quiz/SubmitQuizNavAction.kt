/*
 * Builds navigation options that clear the back stack up to and including the dialog's current
 * destination.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController

internal class SubmitQuizNavAction(
  private val dialog: QuizFragment.SubmitQuizDialog
) : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(`$this$defaultNavigation`: NavOptionsBuilder) {
          // The !! throws if there is no current destination or its route is null.
          `$this$defaultNavigation`.popUpTo(dialog.findNavController().currentDestination?.route!!, PopUpToInclusiveAction)
        }
}
