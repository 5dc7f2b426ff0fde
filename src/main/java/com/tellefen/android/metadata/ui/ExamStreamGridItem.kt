/*
 * Renders one exam cell in the chooser grid: a clickable rounded surface wrapping
 * StreamItemContent, whose border pulses only when the exam matches the current selection.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.unit.dp
import app.exam.Exam

@OptIn(ExperimentalMaterialApi::class)
class ExamStreamGridItem(
    private val items: List<Exam>,
    private val currentStream: Exam?,
    private val animateBorder: Animatable<Float, *>,
    private val fragment: ChooseExamFragment
) : (@Composable (LazyGridItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Throws if index is outside items; the grid's item count comes from the same list.
        val stream = items[index]
        scope.apply {
            val modifier = Modifier.fillMaxWidth()
            // A match needs both examGroup and id equal; a null currentStream selects nothing.
            val selected = currentStream != null
                    && currentStream.examGroup == stream.examGroup
                    && currentStream.id == stream.id

            val border = if (selected) {
                // Reading animateBorder.value here recomposes the cell on each animation frame, so
                // the width runs from 0 to 3 dp during the pulse.
                BorderStroke(
                    width = animateBorder.value.dp,
                    color = MaterialTheme.colors.primary
                )
            } else null
            // Unselected cells get no border at all, not a zero-width one.
            Surface(
                onClick = ExamSelectAction(fragment, stream),
                modifier = modifier,
                shape = RoundedCornerShape(8.dp),
                border = border
            ) {
                StreamItemContent(stream)()
            }
        }
    }
}
