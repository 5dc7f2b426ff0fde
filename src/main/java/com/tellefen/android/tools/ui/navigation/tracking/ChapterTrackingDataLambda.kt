package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.runtime.State
import extensions.AndroidExtensions
import tracking.ChapterTracking

class ChapterTrackingDataLambda(
    private val tracking: State<ChapterTracking>
) : () -> Any? {

    override fun invoke(): Any? {
        // Wraps only the current status in new state, read each time this runs.
        return AndroidExtensions.stateOf(tracking.value.status)
    }
}
