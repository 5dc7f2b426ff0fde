package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.design.extensions.compose.PagingLoadState
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal class TestsRowContent(
    private val mod: Modifier,
    private val flow: LazyPagingItems<TestEntity>,
    private val fragment: TestsHistoryFragment
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Rows are keyed by testId and drawn by TestItemRenderer, which skips null entries.
        androidx.paging.compose.g_2.b(
            scope, flow, TestKeySelector,
            androidx.compose.runtime.internal.b_2.c(242701818, TestItemRenderer(mod, flow, fragment), true)
        )
        // Title, message and image for the state where no tests exist yet.
        val config = ErrorController.ComposeConfig(
            "No Tests Available",
            "You have not given a single test yet!",
            null,
            "https://cdn.example/fly/@width/image/test.png",
            null,
            885
        )
        // Added after the item rows, so its entries follow the tests in the same list.
        PagingLoadState(scope, flow, config, LoadStatePadding, EmptyStatePadding, true)
    }
}
