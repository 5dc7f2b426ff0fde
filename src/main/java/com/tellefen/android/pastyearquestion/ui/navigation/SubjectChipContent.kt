/*
 * Composable body that, unless the composer can skip, hands b9_2.b the toSlug form of the captured
 * subject.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.s1_2
import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import com.tellefen.android.core.extensions.toSlug

internal class SubjectChipContent (
  private val subject: String,
) : (s1_2, Composer, Int) -> Unit {
  override operator fun invoke(chipScope: s1_2, composer: Composer, changed: Int) {
    // When this test passes while composer.skipping holds, skipToGroupEnd keeps the earlier
    // content.
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      b9_2.b(toSlug(subject), null, 0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
  }
}
