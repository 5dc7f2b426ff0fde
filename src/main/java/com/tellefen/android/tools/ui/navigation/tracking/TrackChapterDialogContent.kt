package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tools.Tracking
import com.tellefen.android.tools.ui.TrackGroup as TrackStageOption

class TrackChapterDialogContent(
    private val dialog: TrackingChapterFragment.TrackChapterDialog
) {
    /**
     * Draws one option per tracking stage in a column, followed by the dialog body that uses the
     * same chapter tracking state.
     */
    @Composable
    operator fun invoke() {
        val stages = Tracking.stages.collectAsState()
        val chapterTracking = dialog.viewModel.chapterTrackingFlow.collectAsState()
        val modifier = Modifier.fillMaxWidth().padding(16.dp)
        val arrangement = Arrangement.spacedBy(8.dp)

        // Column holding one option per tracking stage
        Column(modifier = modifier, verticalArrangement = arrangement) {
            // Each stage option is keyed by stage id. Reordering the stages then moves each
            // option's composition state with its own stage instead of leaving it at the old
            // position.
            for (stage in stages.value) {
                key(stage.id) {
                    TrackStageOption(stage.name, chapterTracking.value, stage)
                }
            }
            AnimatedVisibility(visible = true) {
                TrackChapterVisibility(dialog, chapterTracking)(this)
            }
        }
    }
}
