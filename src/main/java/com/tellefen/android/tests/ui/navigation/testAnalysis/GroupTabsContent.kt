package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.r7_2
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class GroupTabsContent(
    private val pager: PagerState,
    private val data: List<TestAnalysisGroupFragment.GroupsState.Group>,
    private val scope: CoroutineScope
) : (Composer, Int) -> Unit {

    /**
     * The same mask check as the title content guards against drawing the tabs.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            // One tab per group in list order, none for an empty list; a tab is marked only when
            // its index equals pager.k(), and tapping it scrolls to that index.
            data.forEachIndexed { index, group ->
                r7_2.a(
                    pager.k() == index, LaunchScrollLambda(index, pager, scope), null, false,
                    androidx.compose.runtime.internal.b_2.b(composer, 431260566, GroupTitleContent2(group)),
                    null, null, 0L, 0L, composer, 24576, 492
                )
            }
        }
    }
}
