/*
 * Maps a list index to a key by casting that item to TopicItem and wrapping it in
 * ChapterViewModelAccessor; any other item throws.
 */
package com.tellefen.android.tools.ui.navigation.tracking

class ItemKeyMapper(
    private val items: List<Any?>,
) : (Int) -> Any {
    private val key: (Any?) -> Any = { ChapterViewModelAccessor(it as TrackingChapterFragment.TrackingViewModel.TopicItem) }

    override fun invoke(index: Int): Any = key(items[index])
}
