/*
 * Renders one lazy-list row by taking the chapter at the row index and drawing it with the
 * fragment's ShowChapters.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tellefen.android.pastyearquestion.models.Chapter

class ChapterItemsLambda(private val items: List<Chapter>,private val fragment: ChaptersFragment) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because get throws for any index outside the list.
        val item = items.get(index)
        fragment.ShowChapters(data = item)
    }
}
