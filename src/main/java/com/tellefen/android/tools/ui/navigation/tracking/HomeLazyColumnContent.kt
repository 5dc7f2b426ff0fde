/*
 * Fills the home lazy list with a sticky header and one clickable card per subject, each card
 * drawn by HomeTopicsItemContent with the shared tracking state.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.exam.Subject
import tracking.SubjectTracking

@OptIn(ExperimentalFoundationApi::class)
class HomeLazyColumnContent(
    private val data: State<List<Subject>>,
    private val trackingData: State<List<SubjectTracking>>,
    private val fragment: TrackingHomeFragment
) : (LazyListScope) -> Unit {
    override fun invoke(receiver: LazyListScope) {
        receiver.stickyHeader(null, null, TrackingComposables.stickyHeaderLambda)
        // The subject list is read once so the count and the per-index key, type and content
        // lookups agree.
        val items = data.value
        receiver.items(
            items.size,
            TopicKeyLambda(items),
            TopicContentTypeLambda(items),
        ) { index -> HomeTopicsItemContent(items, trackingData, fragment)(this, index) }
    }
}
