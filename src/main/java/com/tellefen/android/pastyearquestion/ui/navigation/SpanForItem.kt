/*
 * Adapts an item-based grid span function to the index-based form a lazy grid expects. The index
 * picks the item from items, and span is called in the same scope with that item, so an index
 * outside items throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SpanForItem(
    private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan,
    private val items: List<*>,
) : LazyGridItemSpanScope.(Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
