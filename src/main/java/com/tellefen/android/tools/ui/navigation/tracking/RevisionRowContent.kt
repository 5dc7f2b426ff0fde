/*
 * Lets the user set a revision count with decrement and increment buttons, and shows the update
 * button only while that count differs from the stored tracking revision. The one MutableState
 * revision is changed by the buttons, shown by the text and sent by the sync, so all three always
 * agree.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import tracking.ChapterTracking

/**
 * Revision row with -/+ buttons around the current count, and the update
 * button shown while the count differs from the stored revision.
 */
internal class RevisionRowContent(
    private val revision: MutableState<Int>,
    private val tracking: State<ChapterTracking>,
    private val scope: CoroutineScope,
    private val fragment: TrackingChapterFragment
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Revision", Modifier.weight(1f, true))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Enabled only while the count is above 0, so this button cannot take it below
                    // 0. Keying remember on the state object keeps one callback across
                    // recompositions.
                    IconButton(
                        onClick = remember(revision) { RevisionDecrement(revision) },
                        enabled = revision.value > 0
                    ) {
                        RevisionPositiveColorContent(revision)()
                    }
                    Text(revision.value.toString())
                    // Enabled only below 100: at 99 it can still be pressed, at 100 it is
                    // disabled.
                    IconButton(
                        onClick = remember(revision) { RevisionIncrement(revision) },
                        enabled = revision.value < 100
                    ) {
                        RevisionCappedColorContent(revision)()
                    }
                }
            }
            // Example: with a stored revision of 3, a count of 5 shows the button, and going back
            // to 3 hides it with animation. A negative count also hides it.
            AnimatedVisibility(
                visible = revision.value >= 0 && revision.value != tracking.value.revision,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                // Gets the same revision state, so the sync sends the count as it is at click
                // time.
                AnimatedRevisionContent(scope, fragment, revision)(this)
            }
        }
    }
}
