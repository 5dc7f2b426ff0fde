/*
 * Renders one paper's chapter picker inside a lazy list and keeps the view model's selected set in
 * step with single-chapter toggles and a select-all action. Each change copies the current set,
 * edits the copy and assigns the copy back, so the view model receives a new set object.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tellefen.android.pastyearquestion.models.Paper
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.ChapterViewModel

class ChapterItemContent(
    private val items: List<Paper>,
    private val viewModel: ChapterViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val paper = items[index]
        SubjectSelector.ShowPaperChapters(
            paper,
            viewModel.selectedPapers,
            { isChecked: Boolean, chapter ->
                viewModel.selectedPapers = viewModel.selectedPapers.toMutableSet().apply {
                    if (isChecked) {
                        add(chapter)
                    } else {
                        remove(chapter)
                    }
                }
            }
        ) {
            // This trailing lambda adds every chapter of the paper. Chapters that are already
            // selected appear only once because the copy is a set.
            viewModel.selectedPapers = viewModel.selectedPapers.toMutableSet()
                .apply { addAll(paper.chapters) }
        }
    }
}
