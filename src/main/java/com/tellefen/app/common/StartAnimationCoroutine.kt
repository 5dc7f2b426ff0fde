package com.tellefen.app.common

import androidx.compose.runtime.l1_2
import kotlinx.coroutines.e0_2

class StartAnimationCoroutine(private val startAnimation: l1_2<Boolean>) : suspend (e0_2) -> Unit {
    override suspend fun invoke(scope: e0_2) {
        // Only sets the flag to true; nothing here resets it.
        startAnimation.value = true
    }
}
