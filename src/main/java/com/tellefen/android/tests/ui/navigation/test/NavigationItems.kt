/*
 * Composables for a test's question navigation panel. A group header shows its title and five
 * counts, one per question state, each beside a swatch in that state's colour. Tapping the header
 * runs GroupToggle, and the group's isExpanded value decides whether its questions slide into
 * view. The counts and the expansion are read from the group's observable values, so the header
 * recomposes when they change. Each question button opens its question through OpenQuestionAction.
 */
package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.ui.components.QuestionPositionButton
import com.neetcare.neetquestion.R

/** A question group of the panel: its title and state counts; a tap opens or closes its questions. */
@Composable
fun StateGroupContent(
    isNavGridMode: Boolean,
    group: NavigationViewModel.QuestionGroup,
) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = RectangleShape, elevation = 1.dp) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Only this header row is clickable; the expanded question area below takes its own
            // taps.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = GroupToggle(group)).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight with fill takes all the width left after the expand icon, which keeps
                // the icon at the right edge.
                Column(modifier = Modifier.weight(1f, true), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = group.title, style = MaterialTheme.typography.body1)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The counts come in a fixed order: attempted, attempted and marked,
                        // marked, seen, not seen. Each uses the colour resource of its own state.
                        StateInfoItem(title = group.attempted.value, colorRes = R.color.question_state_attempt)
                        StateInfoItem(title = group.attemptedMarked.value, colorRes = R.color.question_state_attempt_marked)
                        StateInfoItem(title = group.marked.value, colorRes = R.color.question_state_marked)
                        StateInfoItem(title = group.seen.value, colorRes = R.color.question_state_seen)
                        StateInfoItem(title = group.none.value, colorRes = R.color.question_state_not_seen)
                    }
                }
                TestNavigationComposables.ExpandIconLambda()
            }
            // GroupQuestionsContent is built from the group and the grid flag. It returns a
            // function, which is then called with this AnimatedVisibilityScope.
            AnimatedVisibility(visible = group.isExpanded.value, content = { GroupQuestionsContent(group, isNavGridMode)(this) })
        }
    }
}

/** A question's position in the colour of its state; a tap opens the question. */
@Composable
fun QuestionStateItem(item: NavigationViewModel.QuestionGroup.QuestionItem) {
    // The third argument is always false, and the dark theme flag is read here, so the button's
    // colours follow the system theme.
    QuestionPositionButton(item.position, item.state, false, isSystemInDarkTheme(), onClick = OpenQuestionAction(item))
}

/**
 * A Box with no content and no size, so it draws nothing.
 */
@Composable
fun EmptyBox() {
    Box(modifier = Modifier)
}

/** A state's colour swatch and its title. */
@Composable
fun StateInfoItem(title: String, colorRes: Int) {
    Row(
        modifier = Modifier.padding(end = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 12 dp filled circle in the state's colour. The row's end padding keeps neighbouring
        // swatches apart.
        Box(modifier = Modifier.size(12.dp).background(colorResource(colorRes), CircleShape))
        Text(text = title, style = MaterialTheme.typography.caption)
    }
}
