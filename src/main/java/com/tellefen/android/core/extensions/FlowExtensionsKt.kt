/*
 * Starts collecting in scope; collectLatest cancels an unfinished action once a newer value
 * arrives, and collection stops with the scope.
 */
package com.tellefen.android.core.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectLatestIn(
    scope: CoroutineScope,
    action: suspend (T) -> Unit
) {
    scope.launch {
        collectLatest { action(it) }
    }
}
