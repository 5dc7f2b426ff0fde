/*
 * Renders one paged test entry. Null items, which paging returns for placeholders that are not
 * loaded yet, draw nothing; any other item is drawn by the fragment's TestItem.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal class TestItemRenderer(
    private val mod: Modifier,
    private val flow: LazyPagingItems<TestEntity>,
    private val fragment: TestsHistoryFragment
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, item: TestEntity?) {
        item?.let { test ->
            val itemModifier = with(scope) { mod.animateItemPlacement() }
            fragment.TestItem(itemModifier, flow, test)
        }
    }
}
