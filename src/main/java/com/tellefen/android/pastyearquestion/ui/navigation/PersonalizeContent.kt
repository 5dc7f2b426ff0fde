/*
 * Draws a full-width, padded column holding one circular, full-width button. The button's click
 * runs a PersonalizeLaunchLambda built from the view, state, fragment and scope, and its content
 * is the personalized-test button content.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
fun PersonalizeContent(
    thisApply: ComposeView,
    state: PersonalizeFragment.PersonalizeViewModel.State,
    fragment: PersonalizeFragment,
    scope: CoroutineScope,
) {
    val modifier = Modifier.fillMaxWidth().padding(8.dp)

    // Column holding the full-width action button
    Column(modifier = modifier) {
        // The button is clickable only when the state has at least one question, so a count of
        // zero disables it.
        val enabled = state.totalQuestions > 0

        val modifier3 = Modifier.fillMaxWidth()
        // A new handler is created on every recomposition and captures the state passed to that
        // composition.
        val onClickProvider = PersonalizeLaunchLambda(
            thisApply,
            state,
            fragment,
            scope
        )
        val shape = CircleShape
        // A null border means the button is drawn with no outline.
        val borderStroke = null

        Button(
            onClick = onClickProvider,
            modifier = modifier3,
            enabled = enabled,
            shape = shape,
            border = borderStroke,
        ) {
            PersonalizedTestButtonContent()
        }
    }
}
