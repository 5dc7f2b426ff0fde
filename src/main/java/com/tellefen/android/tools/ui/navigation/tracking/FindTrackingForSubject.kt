/*
 * Finds the first tracking entry whose meta id equals the subject's, or null when none matches.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.runtime.State
import app.exam.Subject
import tracking.SubjectTracking

class FindTrackingForSubject(
    private val trackingData: State<List<SubjectTracking>>,
    private val subject: Subject
) : () -> SubjectTracking? {

    override fun invoke(): SubjectTracking? {
        // Reading the state here lets a derivedStateOf wrapper recompute when the list changes.
        val trackingList = trackingData.value
        val targetId = subject.metaId
        return trackingList.firstOrNull { trackingItem ->
            trackingItem.metaId == targetId
        }
    }
}
