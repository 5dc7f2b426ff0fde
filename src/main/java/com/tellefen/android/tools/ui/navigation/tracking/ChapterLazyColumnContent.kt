/*
 * Fills a lazy list for one chapter: a sticky header, the chapter item, the revision header, then,
 * only when topics exist, a topics heading and one card per topic. Each row delegates to its own
 * content object, which receives the shared states it needs.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import app.exam.Chapter
import kotlinx.coroutines.CoroutineScope
import tracking.ChapterTracking

/**
 * The opt-in covers stickyHeader, an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
class ChapterLazyColumnContent(
    private val onClick: () -> Unit,
    private val chapter: State<UiState<Chapter, ServiceException>?>,
    private val tracking: State<ChapterTracking>,
    private val revision: MutableState<Int>,
    private val scope: CoroutineScope,
    private val fragment: TrackingChapterFragment,
    private val topics: State<List<TrackingChapterFragment.TrackingViewModel.TopicItem>>
) : (LazyListScope) -> Unit {
    override fun invoke(receiver: LazyListScope) {
        receiver.stickyHeader(null, null, TrackingComposables.stickyHeaderLambda)
        receiver.item(null, null) { ChapterItemContent(onClick, chapter, tracking)(this) }
        receiver.item(null, null) { RevisionHeaderItem(revision, tracking, scope, fragment)(this) }
        if (!topics.value.isEmpty()) {
            receiver.item(null, null, TrackingComposables.topicsItemLambda)
            // Count, key and content lookups all index this one list, so every index they receive
            // is below its size.
            val items = topics.value
            receiver.items(
                items.size,
                ItemKeyMapper(items),
                ContentTypeMapper(items),
            ) { index -> TopicItemsContent(items, fragment)(this, index) }
        }
    }
}
