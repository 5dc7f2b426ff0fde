package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.y_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import shapes.Shapes
import tracking.TopicTracking

class TrackTopicDialogContent(
    private val dialog: TrackingChapterFragment.TrackTopicDialog,
    private val tracking: State<TopicTracking>
) : (Composer, Int) -> Unit {
    override fun invoke(receiver: Composer, changed: Int) {
        // Submit button. Each click launches a submission of the tracking value read at that
        // moment.
        y_2.a(LaunchTopicTracking(dialog, tracking), x1_2.f(Modifier), false, null, null, Shapes.buttonShape, null, null, null, TrackingComposables.submitDialogButtonLambda, receiver, 805306416, 476)
    }
}
