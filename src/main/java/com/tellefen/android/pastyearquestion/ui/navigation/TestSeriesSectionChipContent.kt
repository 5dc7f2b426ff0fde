/*
 * Composable body that, unless the composer can skip, passes the section's title to b9_2.b. It
 * also passes a modifier from Padding.symmetric(Modifier, 8f, 0f, 2).
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.s1_2
import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.tests.models.TestSeriesSection
import layout.Padding

internal class TestSeriesSectionChipContent (
  private val testSeriesSection: TestSeriesSection,
) : (s1_2, Composer, Int) -> Unit {
  override operator fun invoke(chipScope: s1_2, composer: Composer, changed: Int) {
    // When this test passes and composer.skipping is true, skipToGroupEnd keeps the earlier
    // content.
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Unlike SubjectChipContent, the title is passed as is, with no toSlug step.
      b9_2.b(testSeriesSection.title, Padding.symmetric(Modifier, 8f, 0f, 2), 0L, 0L, null, null, null,
          0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068)
    }
  }
}
