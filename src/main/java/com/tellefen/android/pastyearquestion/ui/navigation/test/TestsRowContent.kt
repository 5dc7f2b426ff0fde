/*
 * Fills a LazyRow with one keyed item per test in the paged flow, then lets PagingLoadState append
 * loading and empty-state items. Each test item is drawn through TestItemRenderer with the shared
 * width modifier.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.tellefen.android.design.extensions.compose.PagingLoadState
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal class TestsRowContent(
    private val mod: Modifier,
    private val flow: LazyPagingItems<TestEntity>,
    private val fragment: TestsHistoryFragment
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keys come from testId, so items keep their identity across refreshes and can animate.
        // Reading flow[index] also tells paging which position is being viewed, so it can load
        // more.
        scope.items(flow.itemCount, flow.itemKey(TestKeySelector)) { index ->
            TestItemRenderer(mod, flow, fragment)(this, flow[index])
        }
        val config = ErrorController.ComposeConfig(
            text = "No Tests Available",
            subText = "You have not given a single test yet!",
            imageUrl = "https://cdn.example/fly/@width/image/test.png"
        )
        // The two padding objects are passed as modifier factories for the extra state items that
        // PagingLoadState adds after the tests.
        scope.PagingLoadState(flow, config, LoadStatePadding, EmptyStatePadding, true)
    }
}
