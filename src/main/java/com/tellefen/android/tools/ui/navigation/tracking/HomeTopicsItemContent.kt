/*
 * Draws one subject card in the home list, showing the tracking entry matched to that subject,
 * with an OpenChapterAction click handler.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.tellefen.android.tools.ui.TrackClickableCard
import app.exam.Subject
import tracking.SubjectTracking

class HomeTopicsItemContent(
    private val items: List<Subject>,
    private val trackingData: State<List<SubjectTracking>>,
    private val fragment: TrackingHomeFragment
) {
    @Composable
    operator fun invoke(receiver: LazyItemScope, index: Int) {
        val subject = items[index]
        // This local list shadows the field; it only keys the remember below, while the lookup
        // reads the State itself.
        val trackingData = trackingData.value
        val trackingState: State<SubjectTracking?> = remember(trackingData) {
            derivedStateOf(FindTrackingForSubject(this.trackingData, subject))
        }
        // The card gets null tracking when no entry matches the subject.
        TrackClickableCard(subject.title, trackingState.value, OpenChapterAction(fragment, subject), null)
    }
}
