/*
 * Draws one topic card in the chapter list with the topic's title and tracking; clicking it goes
 * to a TopicDialogOpener for that topic item.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tellefen.android.tools.ui.TrackClickableCard

class TopicItemsContent(
    private val items: List<TrackingChapterFragment.TrackingViewModel.TopicItem>,
    private val fragment: TrackingChapterFragment
) {
    @Composable
    operator fun invoke(receiver: LazyItemScope, index: Int) {
        val topicItem = items[index]
        TrackClickableCard(
            topicItem.topic.title,
            topicItem.tracking,
            TopicDialogOpener(fragment, topicItem),
            null
        )
    }
}
