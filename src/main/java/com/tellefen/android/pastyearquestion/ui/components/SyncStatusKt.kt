/*
 * Shows a card that lets the user start a data sync and reports how the sync work is going. It
 * reads a LiveData of WorkInfo from the view model and observes it as Compose state, so the card
 * recomposes whenever the work's state or progress changes. From that state it decides whether a
 * new sync may start. The start button hands the view model and nav controller to a click handler.
 * While work is queued or running, the card shows a progress bar; if the work failed, it shows an
 * error message taken from the work's output.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.work.WorkInfo
import com.neetcare.neetquestion.R

@Composable
fun SyncStatus(viewModel: SyncViewModel, navController: NavController){
    // If the view model holds no LiveData yet, this is null, so syncWorkInfo is null too.
    val liveWorkInfo = viewModel.syncWorkInfo.value
    val syncWorkInfo = liveWorkInfo?.observeAsState()?.value
    // A null WorkInfo makes both comparisons true, so syncReady is true. Only ENQUEUED or RUNNING
    // hide the button; SUCCEEDED, FAILED and CANCELLED all allow a new sync.
    val syncReady = syncWorkInfo?.state != WorkInfo.State.ENQUEUED && syncWorkInfo?.state != WorkInfo.State.RUNNING
    Surface(modifier = Modifier.fillMaxWidth(), elevation = 1.dp) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.past_year_question_sync_your_data),
                style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
            )
            if(syncReady) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    SyncDataLambda()
                }
                // SyncDataClickHandler builds a function that is invoked straight away, only when
                // the button is clicked.
                Button(modifier = Modifier
                    .widthIn(min = 100.dp)
                    .padding(top = 8.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                    onClick = {
                        SyncDataClickHandler(viewModel, navController)()
                    },
                    shape = RoundedCornerShape(20.dp)
                ) {
                    StartButtonLambda()
                }
            }
            // This section renders below the button, so a FAILED state shows both the start button
            // and the error text.
            syncWorkInfo?.let {
                when (it.state) {
                    WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING -> {
                        Text(
                            text = stringResource(R.string.past_year_question_ui_progress),
                            modifier = Modifier.padding(top = 8.dp)
                        )
                        // A missing key or a value that is not a Float gives 0f. For example, a
                        // stored Double 0.5 fails the cast and yields 0f.
                        val progressValue = it.progress.keyValueMap["Progress"] as? Float ?: 0f

                        // Zero is treated as unknown and shows an animated indeterminate bar,
                        // while a value such as 0.4 fills 40% of the bar.
                        if (progressValue > 0f) {
                            LinearProgressIndicator(
                                progress = progressValue,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp)
                            )
                        } else {
                            LinearProgressIndicator(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp)
                            )
                        }
                    }
                    WorkInfo.State.FAILED -> {
                        // If the worker wrote no "Message" into its output, the generic
                        // unknown-error text is shown instead.
                        val message =
                            it.outputData.getString("Message") ?: stringResource(id = R.string.http_unknown_error_description)
                        Text(
                            text = message,
                            modifier = Modifier.padding(top = 8.dp),
                            color = MaterialTheme.colors.error
                        )
                    }
                    else -> { // Other states
                    }
                }
            }
        }
    }
}
