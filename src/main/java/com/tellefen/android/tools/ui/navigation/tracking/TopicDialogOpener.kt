/*
 * Opens TrackTopicDialog for one topic, passing the topic's tid and the fragment's chapter id as
 * arguments.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.core.os.bundleOf

class TopicDialogOpener(
    private val fragment: TrackingChapterFragment,
    private val topic: TrackingChapterFragment.TrackingViewModel.TopicItem,
) : () -> Unit {
    override fun invoke() {
        val dialog = TrackingChapterFragment.TrackTopicDialog()
        // requireArguments throws if the fragment has no arguments, and the !! throws if no id
        // string is set.
        dialog.arguments = bundleOf(
            "id" to topic.topic.tid,
            "cid" to
                fragment.requireArguments().getString("id")!!,
        )
        dialog.show(fragment.childFragmentManager, "track_topic_dialog")
    }
}
