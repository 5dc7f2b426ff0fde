/*
 * Raises the refreshing flag, waits five seconds, then lowers it. If the coroutine is cancelled
 * during the delay, the flag stays true.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun TaskGroupsFragment.RefreshingResetCoroutine(
    refreshing: MutableState<Boolean>
) {
    refreshing.value = true
    delay(5000)
    refreshing.value = false
}
