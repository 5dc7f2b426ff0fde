/*
 * Builds the lazy exam grid: a top notices block, then for each group an optional full-width
 * header and one cell per exam, then a bottom notices block.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.tellefen.android.design.compose.addNoticesItem
import com.tellefen.android.metadata.ui.ChooseExamFragment.ExamChooserViewModel.Group
import app.exam.Exam
import models.Notice

class ExamGridContent(
    private val notices: List<Notice>,
    private val data: List<Group>,
    private val noticeBottom: List<Notice>,
    private val currentStream: Exam?,
    private val animateBorder: Animatable<Float, *>,
    private val fragment: ChooseExamFragment
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        scope.addNoticesItem("notice", notices)

        data.forEach { group ->
            if (group.group != null) {
                // Added only for groups whose group value is non-null; maxLineSpan stretches the
                // header across the whole row.
                scope.item(
                    key = null,
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    ExamGridItemContent(group)
                }
            }

            val streams = group.exams
            // With no keys given, items are tracked by position; each cell is built by
            // ExamStreamGridItem with the shared border animation and current selection.
            scope.items(
                count = streams.size,
                key = null,
                span = null,
                contentType = ExamContentTypeByIndex(streams),
            ) {
                ExamStreamGridItem(streams, currentStream, animateBorder, fragment)(this, it)
            }
        }

        scope.addNoticesItem("notice-b", noticeBottom)
    }
}
