/*
 * Scrolls the grid to its first item once per request. It clears the flag before the suspending
 * scroll, so a rerun does nothing.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState

suspend fun ScrollToTopEffect(shouldScrollToTop: MutableState<Boolean>, gridState: LazyGridState) {
    if (shouldScrollToTop.value) {
        shouldScrollToTop.value = false
        gridState.scrollToItem(0)
    }
}
