/*
 * Builds the Retake Test screen from the fragment's view model. When the resource state holds a
 * value, the Pair in its data supplies a TestEntity as its second element and a SyncProgress as
 * its first. These fill a title field, question-mode and time-mode radio groups, a minutes field
 * and a limit message. Otherwise the error views take the whole screen. Start Test passes the
 * title, the question mode and the minutes to fragment.retakeTest, and the questions state keeps
 * the button disabled while that request loads.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.formatDurationWords
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.tellefen.android.design.views.ErrorView
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.neetcare.neetquestion.R
import sync.SyncProgress

/**
 * Content of the Retake Test screen.
 * Shows the title field, question and time options, and the start button.
 */
@Composable
fun RetakeTestContent(fragment: RetakeTestFragment) {
    // Collecting the state here recomposes the screen on each new resource state, and the null
    // check below picks the content branch or the error branch.
    val state by fragment.viewModel.resourceState.state.collectAsState()

    val isContentState = state.value != null

    if (isContentState) {
        // Keyed on state, so the cast runs again only when a new state arrives. A missing Pair
        // gives a null entity, and the fields below then fall back to an empty title and zero
        // minutes.
        val testEntity = remember(state) {
            (state.data as Pair<*, *>?)?.second as TestEntity?
        }

        // Keyed on testEntity, so loading a different test resets the title and both modes, while
        // a configuration change keeps what the user typed.
        var headerTitle by rememberSaveable(testEntity) { mutableStateOf(testEntity?.title ?: "") }
        var timeMode by rememberSaveable(testEntity) { mutableStateOf("same") }
        // Also keyed on timeMode, so each switch between Same and Custom resets this value to the
        // test's duration in whole minutes: 1_800_000 gives 30, and 90_000 truncates to 1. The
        // time choice reaches retakeTest only through this value, because timeMode itself is never
        // passed on.
        var customMinutes by rememberSaveable(testEntity, timeMode) {
            mutableStateOf((testEntity?.settings?.duration ?: 0L) / 60_000)
        }
        var questionMode by rememberSaveable(testEntity) { mutableStateOf("full") }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding()
        ) {
            // weight(1f) gives the scrolling options all the space left over, which keeps the
            // button column below at the bottom; imePadding on the outer column lifts both above
            // the keyboard.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedTextField(
                    value = headerTitle,
                    onValueChange = { headerTitle = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = "Title") },
                    singleLine = true
                )
                Spacer(modifier = Modifier.height(4.dp))

                Text(text = "Questions", fontWeight = FontWeight.Bold)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = questionMode == "unattempted",
                        onClick = { questionMode = "unattempted" }
                    )
                    Text(text = "Not attempted")
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = questionMode == "full",
                        onClick = { questionMode = "full" }
                    )
                    Text(text = "Full Test")
                }

                Text(text = "Time", fontWeight = FontWeight.Bold)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = timeMode == "same",
                        onClick = { timeMode = "same" }
                    )
                    Text(text = "Same as Before (${testEntity?.settings?.let { it.duration.formatDurationWords() }})")
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = timeMode == "custom",
                        onClick = { timeMode = "custom" }
                    )
                    Text(text = "Custom")
                }

                AnimatedVisibility(visible = timeMode == "custom") {
                    // Text that is empty or not a whole number is stored as 0, so clearing the
                    // field shows 0 and disables Start Test.
                    OutlinedTextField(
                        value = customMinutes.toString(),
                        onValueChange = { customMinutes = it.toLongOrNull() ?: 0L },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = "Minutes") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                }
            }

            // Recomputed whenever state or testEntity changes, because those are its keys.
            val canRetake by rememberSaveable(testEntity, state) {
                mutableStateOf(state.value != null)
            }
            // A separate flow for the retake request; while it is loading, the button stays
            // disabled, so a second tap cannot send another request.
            val retakeState by fragment.viewModel.questionsState.state.collectAsState()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The button also needs minutes above zero in both time modes, so with Same
                // selected, a test whose duration is under one minute or missing cannot be
                // started.
                Button(
                    onClick = { fragment.retakeTest(headerTitle, questionMode, customMinutes) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canRetake && !retakeState.isLoading && customMinutes > 0L,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.md_green_500),
                        contentColor = Color.White
                    )
                ) {
                    Text(text = "Start Test")
                }

                // Shown when the allowed count does not exceed the used count
                val limitReached = if (isSuccess(state.state)) {
                    // Both counts come from the first element of the Pair, and an absent limit or
                    // used value counts as 0. So if both are missing, 0 <= 0 shows the message;
                    // with limit 3 and used 3 it shows, and with limit 5 and used 2 it stays
                    // hidden.
                    val limitCount = ((state.data as Pair<*, *>?)?.first as SyncProgress?)?.limit?.count ?: 0
                    val usedCount = ((state.data as Pair<*, *>?)?.first as SyncProgress?)?.used?.count ?: 0
                    limitCount <= usedCount
                } else {
                    // Any state that isSuccess rejects hides the message.
                    false
                }
                // The message only informs the user; the button's enabled check does not read
                // limitReached.
                AnimatedVisibility(visible = limitReached) {
                    Text(text = "Retake limit reached", color = Color.Red)
                }
            }
        }
    } else {
        // Reached when the state carries no value. Both views get the same state, and the
        // controller is configured by a RetakeErrorConfig built from the fragment.
        ErrorView(
            modifier = Modifier.fillMaxSize(),
            state = state
        )
        ErrorControllerComposeWithBuilder(
            modifier = Modifier.fillMaxSize(),
            state = state,
            configBuilder = RetakeErrorConfig(fragment)
        )
    }
}
