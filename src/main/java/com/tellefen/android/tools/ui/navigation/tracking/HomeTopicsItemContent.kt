package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.tellefen.android.tools.ui.TrackClickableCard
import app.exam.Subject
import extensions.AndroidExtensions
import tracking.SubjectTracking

class HomeTopicsItemContent(
    private val items: List<Subject>,
    private val trackingData: State<List<SubjectTracking>>,
    private val fragment: TrackingHomeFragment
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(receiver: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val subject = items[index]
        val trackingData = trackingData.value
        // Remembered derived state, recreated when the tracking list changes
        composer.startReplaceableGroup(1157296644)
        // The derived state is rebuilt when the tracking list changes; otherwise the remembered
        // one from an earlier pass is reused.
        val invalid = composer.changed(trackingData)
        var tracking = composer.rememberedValue()
        if (invalid || tracking === Composer.Empty) {
            // Finds this subject's tracking. When nothing matches, the card gets null tracking.
            tracking = AndroidExtensions.derivedState(FindTrackingForSubject(this.trackingData, subject))
            composer.updateRememberedValue(tracking)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val trackingState = tracking as State<SubjectTracking?>
        TrackClickableCard(subject.title, trackingState.value, OpenChapterAction(fragment, subject), null, composer, 0, 8)
    }
}
