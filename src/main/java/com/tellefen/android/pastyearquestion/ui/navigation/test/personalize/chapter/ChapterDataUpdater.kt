/*
 * When invoked, copies the view model's current chapter selection into a new set, adds every item
 * of data.chapters, and writes that set back to selectedChapters; chapters already selected stay
 * in it once.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.pastyearquestion.models.Chapter

internal class ChapterDataUpdater(
    private val fragment: ChaptersFragment,
    private val data: Chapter,
) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.selectedChapters.value =
            fragment.viewModel.getSelectedChapters().toMutableSet().apply {
                addAll(data.chapters)
            }
    }

}
