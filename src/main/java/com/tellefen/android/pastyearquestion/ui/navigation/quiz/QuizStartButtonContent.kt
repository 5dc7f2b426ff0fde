/*
 * Builds the start button's label from the saved session: any non-null session reads "Resume
 * Quiz", and null reads "Start Quiz".
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

fun QuizStartButtonContent(
    oldSession: State<Any?>
): @Composable RowScope.() -> Unit = {
        Text(if (oldSession.value != null) "Resume Quiz" else "Start Quiz")
}
