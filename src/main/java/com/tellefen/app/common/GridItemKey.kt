/*
 * Span rule for a lazy grid item: taking maxLineSpan makes the item fill a whole row, whatever the
 * column count.
 */
package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object GridItemKey : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }
}
