/*
 * Submits a topic's tracking in a coroutine tied to the topic dialog's view lifecycle.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tracking.TopicTracking

class LaunchTopicTracking(
    private val dialog: TrackingChapterFragment.TrackTopicDialog,
    private val tracking: State<TopicTracking>
) : () -> Unit {

    override fun invoke() {
        // The value is taken at click time, not when the button was composed.
        val value = tracking.value
        val viewLifecycleOwner = dialog.viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch(block = SubmitChapterTrackingTask(dialog, value))
    }
}
