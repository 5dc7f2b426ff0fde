/*
 * Shows the topic dialog's full-width button, which starts the topic tracking submission when
 * tapped.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import shapes.ButtonShape
import tracking.TopicTracking

class TrackTopicDialogContent(
    private val dialog: TrackingChapterFragment.TrackTopicDialog,
    private val tracking: State<TopicTracking>
) {
    @Composable
    operator fun invoke() {
        // The tracking state is passed, not its value, so the click submits whatever it holds at
        // that moment.
        Button(onClick = LaunchTopicTracking(dialog, tracking), modifier = Modifier.fillMaxWidth(), shape = ButtonShape, content = TrackingComposables.submitDialogButtonLambda)
    }
}
