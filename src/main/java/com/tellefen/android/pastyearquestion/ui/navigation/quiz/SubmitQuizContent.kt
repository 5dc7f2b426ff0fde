/*
 * Builds the submit-quiz dialog body with a title, three counters for total, attempted and time
 * left, and a submit button. A countdown flow built from the view model's remaining time drives
 * both the title and the time cell. Two effects run alongside: one restarts whenever time runs
 * out, and one loads the attempted count once.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.compose.ContentWithThemeColor

@Composable
internal fun SubmitQuizContent(dialog: QuizFragment.SubmitQuizDialog) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Shows 0 until AttemptedCountLoader in the last effect writes the real count.
        val attempted = remember { mutableStateOf(0) }
        // remember keeps one CountdownFlow across recompositions, and collectAsState starts at 0L,
        // so before the first emission timesUp is 0 and the title reads Times Up.
        val timesUpState = remember { CountdownFlow(dialog.quizViewModel.remainingTime, dialog) }.collectAsState(0L)
        val timesUp = timesUpState.value
        Text(
            if (timesUp <= 0L) "Times Up" else "Submit Quiz",
            style = MaterialTheme.typography.h6
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Total Questions")
                ContentWithThemeColor(SubmitQuizCountContent(dialog))
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Attempted")
                ContentWithThemeColor { AttemptedCountContent(attempted) }
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Time Left")
                ContentWithThemeColor { TimeLeftContent(timesUpState) }
            }
        }
        // Handed to SubmitQuizClickAction, and once it is true the button is disabled.
        val clicked = remember { mutableStateOf(false) }
        Button(
            onClick = SubmitQuizClickAction(dialog, clicked),
            modifier = Modifier.fillMaxWidth(),
            enabled = !clicked.value,
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.onBackground)
        ) {
            SubmitButtonContent(clicked)(this)
        }
        // Keyed on a boolean, this effect runs on entry and reruns only when timesUp crosses zero,
        // cancelling the previous run each time.
        LaunchedEffect(timesUp <= 0L) { ToggleCancelableCoroutine(dialog, timesUpState)(this) }
        LaunchedEffect(Unit) { AttemptedCountLoader(dialog, attempted).load() }
    }
}
