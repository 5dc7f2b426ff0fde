package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.tellefen.android.tools.ui.TrackClickableCard

class TopicItemsContent(
    private val items: List<TrackingChapterFragment.TrackingViewModel.TopicItem>,
    private val fragment: TrackingChapterFragment
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * Draws the card for the topic at this index; tapping it opens that topic's dialog. The index
     * must lie within items.
     */
    override fun invoke(receiver: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val topicItem = items[index]
        TrackClickableCard(
            topicItem.topic.title,
            topicItem.tracking,
            TopicDialogOpener(fragment, topicItem),
            null,
            composer,
            0,
            8
        )
    }
}
