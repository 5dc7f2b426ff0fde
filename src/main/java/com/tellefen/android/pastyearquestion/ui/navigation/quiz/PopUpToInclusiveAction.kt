/*
 * Marks a popUpTo operation inclusive, so its target destination is popped too.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveAction : Function1<PopUpToBuilder, Unit> {
  override fun invoke(`$this$popUpTo`: PopUpToBuilder) {
        `$this$popUpTo`.inclusive = true
      }
}
