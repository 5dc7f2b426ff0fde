/*
 * Fills a lazy list with one row per chapter from the observed state, and hands each row to
 * ChapterItemsLambda over the same list.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.tellefen.android.pastyearquestion.models.Chapter

class ChaptersLazyColumnLambda(val data: State<List<Chapter>>, val fragment: ChaptersFragment): (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The state is read once, so the row count and the rows share one snapshot.
        val list = data.value
        lazyListScope.items(list.size, null, { null }) { ChapterItemsLambda(list, fragment)(this, it) }
    }
}
