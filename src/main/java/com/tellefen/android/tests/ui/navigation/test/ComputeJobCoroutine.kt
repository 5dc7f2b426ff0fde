/*
 * Cancels any running group build and waits for it to finish before launching a new one.
 */
package com.tellefen.android.tests.ui.navigation.test

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

internal suspend fun NavigationViewModel.computeJob(
    scope: CoroutineScope,
    force: Boolean,
) {
    loadJob?.cancelAndJoin()
    loadJob = scope.launch { buildGroups(this, force) }
}
