/*
 * Builds the body of the test-finished dialog from the view model's flows. It shows nothing until
 * a TestWithSections has loaded. After that it shows a header and a time-up notice. While idle it
 * also shows a summary of remaining time and answer counts; otherwise it shows a processing view
 * or an error message. The dialog's isProcessing and errorMessage states are shared with the
 * button label and the input handler. Together they choose which section shows and whether the
 * dialog can be cancelled.
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.design.views.ErrorView
import com.tellefen.android.tests.models.TestWithSections
import com.neetcare.neetquestion.R

@Composable
internal fun TestFinishedDialog.TestFinishedContent() {
    val state = viewModel.questionPositionFlow.collectAsState()
    // Until the flow holds a successful result, nothing is drawn.
    if (!state.value.isSuccess()) {
        return
    }
    // A null test also ends rendering early.
    val test = state.value.value as TestWithSections? ?: return
    Column(modifier = Modifier.fillMaxWidth()) {
        val timeUp by viewModel.isPausedFlow.collectAsState()
        // SideEffect runs after every successful recomposition, so isCancelable always follows the
        // latest timeUp and isProcessing. Back or outside-tap dismissal is blocked once time is up
        // or while processing.
        SideEffect { isCancelable = !timeUp && !isProcessing.value }
        // The header is solid green in light theme and a 12% green tint in dark theme. The title
        // switches to green in dark theme so it stays readable on the faint tint.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(R.color.md_green_500)
                        .copy(alpha = if (isSystemInDarkTheme()) 0.12f else 1.0f)
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight with fill lets the title take all leftover width, so the close button stays
            // at the row's end.
            Text(
                text = test.title,
                modifier = Modifier.weight(1f, fill = true),
                color = if (isSystemInDarkTheme()) {
                    colorResource(R.color.md_green_500)
                } else {
                    MaterialTheme.colors.onPrimary
                },
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
            )
            // The dialog can only be closed while time is left
            if (!timeUp) {
                IconButton(onClick = { dismiss() }) { CloseIconButtonContent() }
            }
        }
        // The time-up notice animates in when isPausedFlow turns true.
        AnimatedVisibility(visible = timeUp) { TimeUpContent() }
        // The summary shows only while idle and error-free; processing or an error replaces it
        // with the views below.
        if (!isProcessing.value && errorMessage.value == null) {
            // Remaining time is timeAllotted minus elapsed time. For example, 3,600,000 allotted
            // and 600,000 elapsed gives 3,000,000, which formatMillisHms renders. Collecting here
            // recomposes the dialog on each elapsed-time update.
            InfoDialog(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp, horizontal = 16.dp),
                title = "Time Remaining",
                data = (test.timeAllotted - viewModel.elapsedTimeFlow.collectAsState().value).formatMillisHms(),
                image = "https://assets.cdn.example/fly/@width/image/clock.png"
            )
            // These states live inside the if-branch. When the summary leaves composition they are
            // forgotten, and they restart at zero when it returns. The first frame shows zeros
            // until the coroutine fills them.
            val attempted = remember { mutableStateOf(0) }
            val marked = remember { mutableStateOf(0) }
            val notAttempted = remember { mutableStateOf(0) }
            val maxMarks = remember { mutableStateOf(0.0) }
            // Two rows hold two equal-weight cells each, laid out as a grid.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp, horizontal = 16.dp)
            ) {
                InfoDialog(
                    modifier = Modifier.weight(1f),
                    title = "Attempted",
                    data = attempted.value.toString()
                )
                InfoDialog(
                    modifier = Modifier.weight(1f),
                    title = "Marked",
                    data = marked.value.toString()
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp, horizontal = 16.dp)
            ) {
                InfoDialog(
                    modifier = Modifier.weight(1f),
                    title = "Max Marks",
                    data = maxMarks.value.formatDoubleTwoDecimals()
                )
                InfoDialog(
                    modifier = Modifier.weight(1f),
                    title = "Not Attempted",
                    data = notAttempted.value.toString()
                )
            }
            // The constant key launches the effect once each time this branch enters composition,
            // not on every recomposition. Leaving the branch cancels it.
            LaunchedEffect(true) {
                // The coroutine receives the mutable states so it can write the counts, and it
                // runs in the effect's own CoroutineScope.
                ResultCountsCoroutine(this@TestFinishedContent, attempted, marked, test, maxMarks, notAttempted)(this)
            }
        }
        // While isProcessing is set, ErrorView stands in for the summary and the action button is
        // hidden.
        if (isProcessing.value) {
            ErrorView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(26.dp)
            )
        }
        // Reading into a local lets the null check smart-cast, since a state read is not stable
        // between reads.
        val error = errorMessage.value
        if (error != null) {
            Text(
                text = error,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                textAlign = TextAlign.Center
            )
        }
        // Hiding the button while processing prevents a second click until isProcessing clears.
        if (!isProcessing.value) {
            OutlinedButton(
                onClick = SubmitTestFunction(this@TestFinishedContent),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                shape = CircleShape
            ) { SubmitOrRetryButtonContent(this) }
        }
    }
}
