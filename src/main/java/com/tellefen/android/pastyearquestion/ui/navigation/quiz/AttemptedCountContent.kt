/*
 * Composable that shows the attempted count as plain text; reading the State value recomposes it
 * on each change.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material.Text

@Composable
fun AttemptedCountContent(attempted: State<Int>) {
    Text(
        text = attempted.value.toString(),
    )
}
