/*
 * Shows a navigation group's questions in one of two layouts chosen by isGrid: a wrapping grid of
 * position buttons, or a vertical list of rows that pair a position button with the question's
 * excerpt. In both layouts a tap passes the question's q to onSelect. Each question's position,
 * state, isRight and excerpt are read during composition.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.google.accompanist.flowlayout.FlowRow

@Composable
fun AnimatedVisibilityScope.QuestionGroupAnimatedContent(
    isGrid: Boolean,
    group: NavigationGroup,
    isDarkTheme: Boolean,
    onSelect: (PastYearQuestion) -> Unit
) {
    if (isGrid) {
        // FlowRow wraps buttons onto new lines, with 4dp between buttons on a line and 8dp between
        // lines.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp, 0.dp)
                .padding(bottom = 16.dp),
            mainAxisSpacing = 4.dp,
            crossAxisSpacing = 8.dp
        ) {
            for (question in group.questions.value) {
                // key(question) ties each button's composition to the question object, so
                // reordering the list moves composition state with its question instead of
                // matching by index.
                key(question) {
                    QuestionPositionButton(
                        question.position,
                        question.state.value,
                        question.isRight.value,
                        isDarkTheme,
                        onClick = {
                            onSelect(question.q)
                        }
                    )
                }
            }
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The list rows have no key, so rows are matched to questions by their position in the
            // list.
            for (question in group.questions.value) {
                // clickable comes before padding, so the 8dp padding lies inside the touch target
                // and the whole padded row selects the question.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = {
                            onSelect(question.q)
                        })
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No onClick is passed here because the enclosing row's clickable handles
                    // selection.
                    QuestionPositionButton(
                        question.position,
                        question.state.value,
                        question.isRight.value,
                        isDarkTheme,
                    )
                    Text(text = question.excerpt.value, style = MaterialTheme.typography.caption)
                }
            }
        }
    }
}
