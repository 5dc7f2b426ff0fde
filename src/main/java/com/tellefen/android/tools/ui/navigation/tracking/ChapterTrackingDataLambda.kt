/*
 * Seeds a new mutable revision state from the chapter tracking's current revision.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import tracking.ChapterTracking

class ChapterTrackingDataLambda(
    private val tracking: State<ChapterTracking>
) : () -> MutableState<Int> {

    override fun invoke(): MutableState<Int> {
        // Later tracking changes never reach the returned state.
        return mutableStateOf(tracking.value.revision)
    }
}
