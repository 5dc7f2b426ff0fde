/*
 * Holds one composable lambda, built once through b_2.c with a fixed key. It passes b9_2.b the
 * past_year_question_ui_personalized_test string, resolved with the composer.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.b_2
import com.neetcare.neetquestion.R
import resources.StringResources

internal object PersonalizedTestLabelSingletons {
  val personalizedTestLabel: ComposableLambda = b_2.c(-1179989177, { composer: Composer, changed: Int ->
    if ((changed and 0xB) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      b9_2.b(StringResources.stringResource(R.string.past_year_question_ui_personalized_test, composer), null, 0L,
          0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
  }, false)
}
