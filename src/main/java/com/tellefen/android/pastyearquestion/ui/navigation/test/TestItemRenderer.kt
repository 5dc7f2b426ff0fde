package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import placement.withPlacementSpring

internal class TestItemRenderer(
    private val mod: Modifier,
    private val flow: LazyPagingItems<TestEntity>,
    private val fragment: TestsHistoryFragment
) : (LazyItemScope, TestEntity?, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, item: TestEntity?, composer: Composer, changed: Int) {
        // Null items, such as placeholders whose page has not loaded yet, render nothing.
        item?.let { test ->
            val itemModifier = scope.withPlacementSpring(mod)
            fragment.TestItem(itemModifier, flow, test, composer, 4672, 0)
        }
    }
}
