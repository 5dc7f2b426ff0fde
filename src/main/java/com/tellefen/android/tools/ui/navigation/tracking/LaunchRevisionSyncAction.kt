package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Function0<Unit>
 * Click callback that launches the revision sync in the given scope.
 */
internal class LaunchRevisionSyncAction(
    private val scope: CoroutineScope,
    private val fragment: TrackingChapterFragment,
    private val revision: MutableState<Int>
) : Function0<Unit> {

    override fun invoke() {
        // Each click starts a new coroutine; nothing here cancels or waits for a sync still
        // running.
        scope.launch(block = RevisionSyncCoroutine(fragment, revision))
    }
}
