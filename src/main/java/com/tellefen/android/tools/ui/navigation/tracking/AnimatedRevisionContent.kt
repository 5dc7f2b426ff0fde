package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import shapes.ButtonShape

/**
 * Button shown while the selected revision differs from the stored one;
 * clicking it launches the revision sync.
 */
internal class AnimatedRevisionContent(
    private val scope: CoroutineScope,
    private val fragment: TrackingChapterFragment,
    private val revision: MutableState<Int>
) {
    /**
     * Used as AnimatedVisibility content, so the button appears and disappears with the update
     * row's visibility.
     */
    @Composable
    operator fun invoke(scaffoldScope: AnimatedVisibilityScope) {
        // The click action reads revision only when invoked, so it sends the count current at that
        // moment.
        Button(
            onClick = LaunchRevisionSyncAction(scope, fragment, revision),
            shape = ButtonShape,
            content = TrackingComposables.updateRevisionButtonLambda
        )
    }
}
