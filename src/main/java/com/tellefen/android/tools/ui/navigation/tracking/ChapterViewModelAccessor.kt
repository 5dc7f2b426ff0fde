package com.tellefen.android.tools.ui.navigation.tracking

/**
 * Maps a topic item to its topic's view model, typed as Any.
 */
private object ChapterViewModelAccessor : (TrackingChapterFragment.TrackingViewModel.TopicItem) -> Any {
    override fun invoke(topicItem: TrackingChapterFragment.TrackingViewModel.TopicItem) = topicItem.topic.viewModel
}
