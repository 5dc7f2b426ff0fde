package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup

/**
 * Shows the group's title. The group is fixed at construction, so a different group needs a new
 * instance.
 */
internal class PastYearGroupTitleContent (
  private val pastYearQuestionGroup: PastYearQuestionGroup,
) : (Composer, Int) -> Unit {
  override operator fun invoke(composer: Composer, changed: Int) {
    // Skip only if the flags report no change and skipping is allowed.
    if ((changed and 0xB) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      b9_2.b(pastYearQuestionGroup.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
          null, composer, 0, 0, 131070)
    }
  }
}
