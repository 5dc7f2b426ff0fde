/*
 * Toggle callback for one chapter item: true adds the item to a copy of the current selection,
 * false removes it, and the copy replaces selectedChapters. Adding an item already present or
 * removing an absent one leaves the contents unchanged but still republishes the set.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.pastyearquestion.models.Chapter

internal class ChapterToggleAction(
    private val fragment: ChaptersFragment,
    private val chapter: Chapter.Item,
): Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        fragment.viewModel.selectedChapters.value =
            fragment.viewModel.getSelectedChapters().toMutableSet().apply {
                if (flag) {
                    add(
                        chapter
                    )
                } else {
                    remove(
                        chapter
                    )
                }
            }
    }
}
