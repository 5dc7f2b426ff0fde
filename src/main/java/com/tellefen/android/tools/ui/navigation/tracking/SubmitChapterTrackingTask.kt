package com.tellefen.android.tools.ui.navigation.tracking

import android.widget.Toast
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import tracking.TopicTracking

/**
 * Submits a topic's tracking from the track-topic dialog, as SubmitChapterCoroutine does a
 * chapter's.
 */
class SubmitChapterTrackingTask(
    private val dialog: TrackingChapterFragment.TrackTopicDialog,
    private val topicTracking: TopicTracking
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            dialog.viewModel.submitChapterTopic(topicTracking)
        }
        val message = if (result.isSuccess) {
            "Successful"
        } else {
            result.exceptionOrNull()?.message
                ?: dialog.getString(R.string.http_invalid_request_error_description)
        }
        Toast.makeText(dialog.requireContext(), message, Toast.LENGTH_SHORT).show()
        // Dismisses only on success; after a failure the dialog stays open.
        if (result.isSuccess) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
