/*
 * Gives a grid item a span of maxCurrentLineSpan, so it takes every column left on its current
 * line.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ChapterItemKeyLambda : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(item.maxCurrentLineSpan)
}
