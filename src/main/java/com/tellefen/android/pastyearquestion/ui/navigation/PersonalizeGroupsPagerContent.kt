package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

/**
 * Draws one entry per subject group, in list order. An empty list draws nothing.
 */
@Composable
internal fun PersonalizeGroupsPagerContent(
  fragment: PersonalizeFragment,
  pagerState: PagerState,
  scope: CoroutineScope,
) {
  // The first argument is true only for the group whose index equals pagerState.currentPage.
  fragment.viewModel.items.forEachIndexed { index, group ->
    Tab(index == pagerState.currentPage, LaunchPageScrollAction(index, pagerState, scope),
        text = { PastYearGroupTitleContent(group) })
  }
}
