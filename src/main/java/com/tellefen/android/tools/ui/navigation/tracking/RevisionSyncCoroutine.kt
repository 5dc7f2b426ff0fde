package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the selected revision count to the view model and reports the result with a toast.
 */
internal class RevisionSyncCoroutine(
    private val fragment: TrackingChapterFragment,
    private val revision: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // Read when the coroutine runs, so the count sent is the one current then, not at click
        // time.
        val currentRev = revision.value
        val callback = ShowResultToast(fragment)
        viewModel.updateChapterTracking(currentRev, callback)
    }
}
