/*
 * Fills the mock-test LazyRow with one card per paged TestAnalysis, followed by the shared paging
 * load-state items.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.tellefen.android.design.extensions.compose.PagingLoadState
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.tests.models.TestAnalysis

class MockTestsRowContent(private val mod: Modifier, private val flow: LazyPagingItems<TestAnalysis>, private val fragment: TestsHistoryFragment) : kotlin.Function1<LazyListScope, kotlin.Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // Each slot is keyed by TestKeySelector2 so cards keep their identity as pages load.
        // Reading flow[index] can start the next page load and gives null for a slot not yet
        // loaded.
        lazyRow.items(flow.itemCount, flow.itemKey(TestKeySelector2())) { index ->
            TestsHistoryItemLambda(mod, flow, fragment)(this, flow[index])
        }
        lazyRow.PagingLoadState(flow, ErrorController.ComposeConfig(text = "No Tests Available", subText = "You have not given a single test yet!", imageUrl = "https://cdn.assets.example/fly/@width/image/test.png"), LoadStatePaddingSelector(), LoadStateSpacingSelector(),
             true)
    }
}
