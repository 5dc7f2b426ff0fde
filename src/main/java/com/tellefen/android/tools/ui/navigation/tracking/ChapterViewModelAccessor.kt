package com.tellefen.android.tools.ui.navigation.tracking

/**
 * Maps a topic item to its topic's key (tid), typed as Any.
 */
object ChapterViewModelAccessor : (TrackingChapterFragment.TrackingViewModel.TopicItem) -> Any {
    override fun invoke(topicItem: TrackingChapterFragment.TrackingViewModel.TopicItem) = topicItem.topic.tid
}
