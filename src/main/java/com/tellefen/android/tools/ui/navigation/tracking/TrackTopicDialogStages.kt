/*
 * Builds the track-topic dialog's body. The stages from Tracking are collected, and a single
 * TopicTracking state is seeded for the topic and passed to every stage group.
 * TrackTopicDialogContent then adds its controls below, working on that same state.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tools.Tracking
import com.tellefen.android.tools.ui.TrackGroup
import tracking.TopicTracking

/**
 * The track-topic dialog: one option per stage for the topic of the "id" argument (of the chapter
 * "cid"), then its Submit button.
 */
@Composable
fun TrackTopicDialogStages(dialog: TrackingChapterFragment.TrackTopicDialog) {
    val stages = Tracking.stages.collectAsState()
    val tracking = remember {
        val id = dialog.requireArguments().getString("id")!!
        // Seeded once per composition: the view model's stored tracking for this id if its map has
        // one, else a new TopicTracking for this id and chapter; either argument missing throws.
        mutableStateOf(dialog.viewModel.trackingMapFlow.value[id] ?: TopicTracking(id, dialog.requireArguments().getString("cid")!!))
    }
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (stage in stages.value) {
            key(stage.id) {
                TrackGroup(stage.name, tracking.value, stage)
            }
        }
        TrackTopicDialogContent(dialog, tracking)()
    }
}
