package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Lets the item take the whole line of the grid
object LongItemKey : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(p: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan covers a full line, e.g. 2 in a two-column grid.
        val l = p.maxLineSpan
        return GridItemSpan(l)
    }
}
