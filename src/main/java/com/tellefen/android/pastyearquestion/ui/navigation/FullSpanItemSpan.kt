/*
 * Span lookup for lazy grid items that always returns a span of two columns.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FullSpanItemSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * The scope parameter is never read, so the result is two columns whatever the grid's line
     * span is.
     */
    override fun invoke(parameter: LazyGridItemSpanScope): GridItemSpan =
            GridItemSpan(2)
}
