/*
 * Holds two composable lambdas, each built once through b_2.c with a fixed key, so every reader
 * gets the same instance. startButtonLabel takes an s1_2 receiver and passes b9_2.b the
 * action_start string, resolved with the composer. localStorageHint takes no receiver and passes
 * b9_2.b a fixed hint string, plus a value read through composer.consume.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.s1_2
import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.b_2
import com.neetcare.neetquestion.R
import resources.StringResources

internal object ActionButtonSingletons {
  val startButtonLabel: ComposableLambda = b_2.c(-778594549, { _: s1_2, composer: Composer, changed: Int ->
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      b9_2.b(StringResources.stringResource(R.string.action_start, composer), null, 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
  }, false)

  val localStorageHint: ComposableLambda = b_2.c(322323069, { composer: Composer, changed: Int ->
    if ((changed and 0xB) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      b9_2.b("If you can't sync all of your data (bookmark groups, tests history, questions) to cloud but need access, you can always enable local storage mode from settings, which will act like you never logged in.",
          null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.consume(e9_2.a_5) as d9_2).l,
          composer, 6, 0, 65534)
    }
  }, false)
}
