/*
 * Suspend block that sets the supplied Boolean state to true once; it never reads the scope and
 * never suspends.
 */
package com.tellefen.app.common

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class StartAnimationCoroutine(private val startAnimation: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        startAnimation.value = true
    }
}
