package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.pager.q_2
import androidx.compose.material.r7_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.b_2
import kotlinx.coroutines.e0_2

internal class PersonalizeGroupsPagerContent (
  private val fragment: PersonalizeFragment,
  private val pagerState: q_2,
  private val scope: e0_2,
) : (Composer, Int) -> Unit {
  /**
   * Draws one entry per subject group, in list order. An empty list draws nothing.
   */
  override operator fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xB) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The first argument is true only for the group whose index equals pagerState.k().
      fragment.viewModel.subjectGroups.forEachIndexed { index, group ->
        r7_2.a(index == pagerState.k(), LaunchPageScrollAction(index, pagerState, scope), null, false,
            b_2.b(composer, 640434038, PastYearGroupTitleContent(group)), null, null, 0L, 0L, composer,
            24576, 492)
      }
    }
  }
}
