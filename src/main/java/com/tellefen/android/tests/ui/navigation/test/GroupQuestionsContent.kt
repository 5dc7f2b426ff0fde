package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow

class GroupQuestionsContent(
    private val group: NavigationViewModel.QuestionGroup,
    private val isGridMode: Boolean
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val modifier = Modifier
        // Grid mode lays the questions out in a flow; list mode gives each question its own clickable row
        if (isGridMode) {
            // The 4f gap is passed in both spacing slots of the flow layout.
            val gridModifier = modifier.padding(16.dp, 8.dp)
            val gridSpacing = 4f
            FlowRow(
                modifier = gridModifier,
                mainAxisSpacing = gridSpacing.dp,
                crossAxisSpacing = gridSpacing.dp,
                content = { QuestionItemsContent(group)() }
            )
        } else {
            val currentGroup = group
            Column(modifier = modifier.fillMaxWidth()) {
                // Each item is keyed by item.question.id and item.state, in the reverse order
                // used in grid mode.
                for (item in currentGroup.questions.value) {
                    key(item.question.questionId, item.state) {
                        // Tapping anywhere on the full-width row runs OpenQuestionAction for that item.
                        val clickableModifier = modifier.fillMaxWidth().clickable(onClick = OpenQuestionAction(item))
                        // 8f is both the second padding argument next to 16f and the gap between the state
                        // badge and the excerpt.
                        val itemSpacing = 8f
                        val rowModifier = clickableModifier.padding(16.dp, itemSpacing.dp)
                        Row(
                            modifier = rowModifier,
                            horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp)
                        ) {
                            QuestionStateItem(item)
                            // The excerpt is drawn with the medium content alpha.
                            CompositionLocalProvider(
                                LocalContentAlpha provides ContentAlpha.medium,
                                content = { QuestionExcerptText(item)() }
                            )
                        }
                    }
                }
            }
        }
    }

}
