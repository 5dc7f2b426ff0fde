package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.b_2
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import compose.addLazyItem
import app.exam.Chapter
import kotlinx.coroutines.CoroutineScope
import tracking.ChapterTracking

class ChapterLazyColumnContent(
    private val onClick: () -> Unit,
    private val chapter: State<UiState<Chapter, ServiceException>?>,
    private val tracking: State<ChapterTracking?>,
    private val revision: MutableState<Int>,
    private val scope: CoroutineScope,
    private val fragment: TrackingChapterFragment,
    private val topics: State<List<TrackingChapterFragment.TrackingViewModel.TopicItem>>
) : (LazyListScope) -> Unit {
    override fun invoke(receiver: LazyListScope) {
        // The sticky header is added first, so it sits above the chapter and revision items.
        receiver.b(null, null, TrackingComposables.stickyHeaderLambda)
        addLazyItem(receiver, null, b_2.c(-1894271925, ChapterItemContent(onClick, chapter, tracking), true), 3)
        addLazyItem(receiver, null, b_2.c(783871860, RevisionHeaderItem(revision, tracking, scope, fragment), true), 3)
        // The topic heading and topic rows are added only when at least one topic exists. With no
        // topics, only the chapter and revision items show.
        if (!topics.value.isEmpty()) {
            addLazyItem(receiver, null, TrackingComposables.topicsItemLambda, 3)
            // Reads topics once, so the count, keys, types and row content all use the same list.
            val items = topics.value
            receiver.items(
                items.size,
                ItemKeyMapper(items),
                ContentTypeMapper(items),
                b_2.c(-632812321, TopicItemsContent(items, fragment), true)
            )
        }
    }
}
