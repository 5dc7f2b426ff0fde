/*
 * Span function for a lazy Compose grid that gives each item it is applied to the full width of
 * its line, shared through one companion instance.
 */
package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class LazyGridItemFactory : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan is the number of cells in the line, so with 3 columns the item gets span 3
        // and sits alone.
        return GridItemSpan(item.maxLineSpan)
    }

    companion object {
        val GRID_ITEM_FACTORY = LazyGridItemFactory()
    }
}
