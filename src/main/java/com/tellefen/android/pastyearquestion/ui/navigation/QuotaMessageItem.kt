package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.lazy.g_2
import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.material.k0_2
import androidx.compose.material.l0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import layout.Padding

internal class QuotaMessageItem (
  private val fragment: SyncFragment,
) : (g_2, Composer, Int) -> Unit {
  /**
   * The quota is read again on every composition that is not skipped.
   */
  override operator fun invoke(itemScope: g_2, composer: Composer, changed: Int) {
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Whatever quota value is present, including zero, is put into the message as it stands.
      val message: String = "You have quota left for tests is ${fragment.syncViewModel.testQuotaLeft.value}" + ", either you delete some tests from cloud to make space or select some specific tests from here to sync with cloud or you can buy extra subscription to increase your limits."
      // Both the color and the style come from values provided further up the composition.
      val color: Long = (composer.consume(l0_2.a_5) as k0_2).c()
      val style = (composer.consume(e9_2.a_5) as d9_2).l
      b9_2.b(message, Padding.sides(Modifier, 0f, 8f, 0f, 0f, 13), color, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
    }
  }
}
