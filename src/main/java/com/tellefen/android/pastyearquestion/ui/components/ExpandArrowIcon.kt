/*
 * Draws the down-arrow icon, turned 180 degrees so it points up whenever the transition state's
 * target is true.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import com.neetcare.neetquestion.R

@Composable
fun ExpandArrowIcon(isShown: MutableTransitionState<Boolean>) {
    // Reads targetState rather than currentState, so the arrow flips as soon as a toggle is
    // requested instead of when the transition settles.
    val arrowRotation = if (isShown.targetState) 180f else 0f
    Icon(
        painter = painterResource(id = R.drawable.past_year_question_ic_baseline_keyboard_arrow_down_24),
        contentDescription = null,
        modifier = Modifier.rotate(arrowRotation)
    )
}
