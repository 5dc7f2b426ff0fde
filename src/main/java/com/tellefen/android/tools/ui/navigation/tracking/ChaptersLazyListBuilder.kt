/*
 * Builds the chapters LazyColumn content from the current groups: one unkeyed leading item holding
 * the topic sticky header, then for each group a divider item keyed by its title, followed by one
 * item per chapter. Chapter keys and content types come from ItemKeyProvider and ContentTypeMapper
 * over the same chapter list.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.tellefen.android.tools.ui.navigation.tracking.TrackingChaptersFragment.ViewModel.Group as ChapterGroup
import tracking.ChapterTracking

/**
 * Fills the chapters LazyColumn: a leading item, then for every group
 * a header item keyed by the group name followed by the group's chapters.
 */
internal class ChaptersLazyListBuilder(
    private val dataState: State<List<ChapterGroup>>,
    private val trackingState: State<List<ChapterTracking>>,
    private val fragment: TrackingChaptersFragment
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item(
            contentType = null,
            key = null,
            content = TopicComposables.topicStickyHeaderLambda
        )

        // The groups are read once per pass, so every group below comes from the same list.
        val groups = dataState.value
        // The tracking state is passed on unread, so each chapter item reads the current tracking
        // list itself.
        val trackingList = trackingState
        val hostFragment = fragment

        for (group in groups) {
            // Group titles must be distinct, because LazyColumn rejects duplicate keys.
            lazyListScope.item(key = group.group.title) {
                GroupDividerItem(group)(this)
            }

            val chapterList = group.chapters
            val chapterItems = ChapterListItemsBlock(chapterList, trackingList, hostFragment)
            lazyListScope.items(
                count = chapterList.size,
                key = ItemKeyProvider(chapterList),
                contentType = ContentTypeMapper(chapterList),
                itemContent = { index -> chapterItems(this, index) }
            )
        }
    }
}
