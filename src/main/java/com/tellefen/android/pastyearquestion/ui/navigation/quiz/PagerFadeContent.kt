/*
 * Shows a floating button that depends on the current pager page. Page 0 gets a dropdown-toggling
 * button holding the schedule header content. Page 2 gets an extended button with a title and an
 * add icon. Other pages get no button. Each button's alpha animates toward 1 while its page is
 * current and toward 0 otherwise.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

@Composable
fun PagerFadeContent(pagerState: PagerState, fragment: QuizHomeFragment) {
    val scheduleScopedState by animateFloatAsState(targetValue = if (pagerState.currentPage == 0) 1f else 0f)
    // Kept across recreation by rememberSaveable and shared by the dropdown action and the header
    // content, so both work on the same flag.
    val scheduleIsFocused = rememberSaveable { mutableStateOf(false) }

    if (pagerState.currentPage == 0) {
        // Keyed on the state object, so the same action instance is reused across recompositions.
        val action =
            remember(scheduleIsFocused) { ShowDropDownAction(scheduleIsFocused) }
        FloatingActionButton(
            onClick = action,
            modifier = Modifier.alpha(scheduleScopedState)
        ) {
            // The content object is built and then invoked at once, inside the button's slot.
            com.tellefen.android.pastyearquestion.ui.navigation.quiz.ScheduleHeaderContent(
                fragment, scheduleIsFocused
            )()
        }
    }

    val scheduleFabState by animateFloatAsState(
        targetValue = if (pagerState.currentPage == 2) 1f else 0f,
    )
    if (pagerState.currentPage == 2) {
        ExtendedFloatingActionButton(
            text = QuizComposableSingletons.quizScheduleTitle,
            onClick = EmptyAction,
            modifier = Modifier.alpha(scheduleFabState),
            icon = QuizComposableSingletons.addIcon,
        )
    }
}
