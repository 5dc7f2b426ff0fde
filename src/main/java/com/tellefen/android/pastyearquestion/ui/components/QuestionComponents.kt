/*
 * Draws the collapsible question-group panel, the legend for question-state colours, and the
 * circular numbered button for a single question, all using the same set of state colour
 * resources. QuestionGroup keeps one MutableTransitionState that the header row, the arrow button,
 * the arrow icon and the AnimatedVisibility body all share, and it copies every toggle back into
 * group.isExpanded. The group header reads its counts from the group's value holders.
 * QuestionStateLegend and QuestionPositionButton pick among the same state colours, so the legend
 * matches the group badges and the number buttons. An isTest flag switches each place between the
 * test set of states and the practice set.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.neetcare.neetquestion.R

/**
 * Renders one navigation group as an elevated full-width surface, with a clickable header and a
 * body that animates open and closed. The dark-theme flag is read once here and passed down to the
 * body rather than read again further down. onSelect is not used by the header and is only handed
 * to the expanded content.
 */
@Composable
fun QuestionGroup(
    group: NavigationGroup,
    isTest: Boolean,
    isGrid: Boolean,
    onSelect: (PastYearQuestion) -> Unit,
) {
    // Theme determination
    val isDarkTheme = isSystemInDarkTheme()

    // Main group container
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RectangleShape,
        elevation = 1.dp
    ) {
        // Tracks whether this group is expanded
        val expandedState = remember {
            // The state starts at false and its target is set to the group's stored flag, so a
            // group stored as expanded animates open on first composition instead of appearing
            // already open. remember has no key, so the object is built once for this composition
            // slot and later changes to group.isExpanded made elsewhere are not read back into it.
            MutableTransitionState(false).apply { targetState = group.isExpanded.value }
        }

        // The 8dp spacing separates the header from the animated body.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Header with title and colored badges
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The local transition target is flipped first, and the result is then
                        // written to the group. This keeps the group's flag equal to what is
                        // shown, so the open or closed state is restored when the state object is
                        // rebuilt. The arrow button's handler repeats these two steps so both tap
                        // targets behave the same.
                        expandedState.targetState = !expandedState.targetState
                        group.isExpanded.value = expandedState.targetState
                    }
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, true) gives the title and badges all the width the icon button does
                // not need, so the arrow stays at the end of the row however long the title is.
                Column(
                    modifier = Modifier.weight(1f, true),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = group.title,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.body1
                    )

                    // Display count badges
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Badge for each state with count
                        if (isTest) {
                            // The test set shows five counts in this order: attempted, attempted
                            // and marked, marked, seen and not seen. Each count is placed directly
                            // into Text, so the group's holders already contain display strings
                            // and nothing is formatted here. The badge row scrolls sideways, so
                            // five badges never wrap or squeeze on a narrow screen.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_attempt)
                                Text(text = group.attempted.value, style = MaterialTheme.typography.caption)
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_attempt_marked)
                                Text(text = group.attemptedMarked.value, style = MaterialTheme.typography.caption)
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_marked)
                                Text(text = group.marked.value, style = MaterialTheme.typography.caption)
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_seen)
                                Text(text = group.seen.value, style = MaterialTheme.typography.caption)
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_not_seen)
                                Text(text = group.none.value, style = MaterialTheme.typography.caption)
                            }
                        } else {
                            // The practice set replaces the marked states with correct and wrong
                            // and also shows five counts: correct, wrong, attempted, seen and not
                            // seen. The colours match what QuestionPositionButton picks for the
                            // same states.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_correct)
                                Text(text = group.correct.value, style = MaterialTheme.typography.caption)
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_wrong)
                                Text(text = group.wrong.value, style = MaterialTheme.typography.caption)
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_attempt)
                                Text(text = group.attempted.value, style = MaterialTheme.typography.caption)
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_seen)
                                Text(text = group.seen.value, style = MaterialTheme.typography.caption)
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                JustBadgeRow(R.color.question_state_not_seen)
                                Text(text = group.none.value, style = MaterialTheme.typography.caption)
                            }
                        }
                    }
                }

                // Expand/collapse arrow
                IconButton(onClick = {
                    expandedState.targetState = !expandedState.targetState
                    group.isExpanded.value = expandedState.targetState
                }) {
                    // The icon receives the same transition state object as the body, so the arrow
                    // and the content move from one source and cannot drift apart.
                    ExpandArrowIcon(isShown = expandedState)
                }
            }

            // Questions of the group, shown while expanded
            AnimatedVisibility(visibleState = expandedState) {
                // AnimatedVisibility composes this content only while the transition state is
                // visible or animating, so the body's questions are laid out only for expanded
                // groups. isGrid, the dark-theme flag and the selection callback pass through
                // unchanged.
                QuestionGroupAnimatedContent(isGrid, group, isDarkTheme, onSelect)
            }
        }
    }
}

/**
 * Draws the larger legend dot as a 25dp circle, centred horizontally in its column, filled with
 * the given colour resource at 80% opacity. It is a ColumnScope extension because it calls align,
 * so it can only be placed inside a Column.
 */
@Composable
fun ColumnScope.JustBadge(color: Int) {
    Box(
        modifier = Modifier
            .width(25.dp)
            .height(25.dp)
            .clip(CircleShape)
            .align(Alignment.CenterHorizontally)
            .background(colorResource(color).copy(alpha = 0.8f))
    )
}

/**
 * Draws the smaller 18dp dot used beside each count in the group header, with the same 80% opacity
 * fill as the legend dot. It is a RowScope extension so it can call alignByBaseline on its own
 * entry inside the row.
 */
@Composable
fun RowScope.JustBadgeRow(color: Int) {
    Box(
        modifier = Modifier
            .width(18.dp)
            .height(18.dp)
            .clip(CircleShape)
            .alignByBaseline()
            .background(colorResource(color).copy(alpha = 0.8f))
    )
}

/**
 * Legend explaining question states
 * Shows colored badges with labels
 */
@Composable
fun QuestionStateLegend(
    isTest: Boolean
) {
    // Each legend entry is a column with weight 1 inside a full-width row, so the entries in one
    // row share the width equally. With a single entry in a row, that entry takes the full width
    // and its dot and label sit at the centre.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        elevation = 1.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Legend items for each state
            if (isTest) {
                // Test mode legend
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The test legend uses two rows, with three entries in the first and two in
                    // the second. The five colours are the same ones QuestionGroup shows in test
                    // mode.
                    Column(
                        modifier = Modifier.weight(1f, true),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_seen)
                        Text(
                            text = "Seen",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f, true),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_not_seen)
                        Text(
                            text = "Not Seen",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f, true),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_attempt)
                        Text(
                            text = "Attempted",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
                // weight(1f) here is the same as weight(1f, true) above, because fill defaults to
                // true.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_marked)
                        Text(
                            text = "Marked",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_attempt_marked)
                        Text(
                            text = "Attempted & Marked",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            } else {
                // Practice mode legend
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The practice legend is laid out as two, two and then one entry. Its five
                    // states match the practice badges in QuestionGroup. The labels are fixed
                    // English strings rather than string resources.
                    Column(
                        modifier = Modifier.weight(1f, true),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_seen)
                        Text(
                            text = "Seen",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f, true),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_not_seen)
                        Text(
                            text = "Not Seen",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
                Row(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.weight(1f, true),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_correct)
                        Text(
                            text = "Correct",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f, true),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_wrong)
                        Text(
                            text = "Wrong",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
                // Attempted sits alone in the last row, so it is centred across the whole width.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        JustBadge(R.color.question_state_attempt)
                        Text(
                            text = "Attempted",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
        }
    }
}

/**
 * Position button for question selection
 * Shows question number with color for state
 */
@Composable
fun QuestionPositionButton(
    position: String,
    state: QuestionState,
    isRight: Boolean,
    isDarkTheme: Boolean,
    onClick: () -> Unit = {}
) {
    // The typography is read outside remember because a composable getter cannot be called inside
    // the remember lambda. remember has no key, so the 17.5sp copy is made once for this
    // composition slot.
    val body1 = MaterialTheme.typography.body1
    val textStyle = remember { body1.copy(fontSize = 17.5.sp) }

    // Determine color based on state
    val color = when (state) {
        // The colour depends only on the state. For example, MARKED always gives the marked
        // colour, whatever isRight is.
        QuestionState.SEEN -> R.color.question_state_seen
        QuestionState.MARKED -> R.color.question_state_marked
        QuestionState.ATTEMPTED -> R.color.question_state_attempt
        QuestionState.ATTEMPTED_MARKED -> R.color.question_state_attempt_marked
        // Only ANSWERED depends on isRight: true gives the correct colour and false gives the
        // wrong colour. Every other state, including any not listed, falls to the not-seen colour.
        QuestionState.ANSWERED -> if (isRight) R.color.question_state_correct else R.color.question_state_wrong
        else -> R.color.question_state_not_seen
    }
    // colorResource must run during composition, so the resource id chosen above is resolved to a
    // Color here.
    val stateColor = colorResource(color)

    // Faint background in dark mode, solid otherwise
    val backgroundColor = remember(stateColor) {
        // For example, in dark theme this gives the state colour at 12% opacity as a faint tint,
        // and in light theme the colour stays fully opaque. The copy is recomputed only when
        // stateColor changes.
        stateColor.copy(alpha = if (isDarkTheme) 0.12f else 1.0f)
    }

    // Button that is clickable
    Box(
        modifier = Modifier
            .width(35.dp)
            .height(35.dp)
            .background(backgroundColor, CircleShape)
            .clip(CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Number text with readable color
        Text(
            text = position,
            color = if (isDarkTheme) stateColor else MaterialTheme.colors.surface,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            style = textStyle
        )
    }
}
