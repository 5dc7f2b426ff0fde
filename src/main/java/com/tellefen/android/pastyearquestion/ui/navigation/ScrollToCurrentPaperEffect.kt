/*
 * Suspend effect that finds the grid index of the paper whose id equals the fragment's page and
 * scrolls to it. It acts only while the grid is showing its first or second item. The index
 * counting assumes the grid draws an optional notices item, then, for each map entry in iteration
 * order, one header followed by its papers.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import app.exam.Paper
import notice.Notice

internal class ScrollToCurrentPaperEffect(
    private val state: LazyGridState,
    private val notices: List<Notice>,
    private val data: State<Map<String, List<Paper>>>,
    private val fragment: PapersFragment
) {
    suspend operator fun invoke() {
        // Grid index of the current paper: the notices take one item and every group adds a header item
        var highlight: Int = notices.isNotEmpty().compareTo(false) // Boolean to Int
        var found = false
        outerloop@ for (paper in data.value.values) {
            for (paper2 in paper) {
                highlight++
                if (paper2.id == fragment.page) {
                    found = true
                    break@outerloop
                }
            }
            highlight++
        }
        // -1 marks that no paper matched.
        if (!found) {
            highlight = -1
        }

        // Once the first visible item is past index 1, the current position is left unchanged.
        if (state.firstVisibleItemIndex == 0 || state.firstVisibleItemIndex == 1) {
            when {
                highlight >= 0 -> state.scrollToItem(highlight)
                // With no match, the grid goes to the notices item if there is one; otherwise
                // nothing scrolls.
                notices.isNotEmpty() -> state.scrollToItem(0)
            }
        }
    }
}
