/*
 * Span function for lazy grid items that makes each item it is applied to cover two columns,
 * whatever scope it gets.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object GridSpanTwoLambda : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope) = GridItemSpan(2)
}
