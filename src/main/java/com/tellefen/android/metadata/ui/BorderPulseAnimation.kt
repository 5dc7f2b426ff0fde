/*
 * Drives a border-width pulse: the shared Animatable is set to 0, then climbs to 3 over 150 ms,
 * and restarts from 0 each time it reaches 3.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

internal class BorderPulseAnimation(
    private val animateBorder: Animatable<Float, AnimationVector1D>
) {
    suspend fun run() {
        animateBorder.snapTo(targetValue = 0f)
        // This call never returns normally; it keeps suspending until its coroutine is cancelled.
        animateBorder.animateTo(
            targetValue = 3f,
            animationSpec = infiniteRepeatable(tween(150), RepeatMode.Restart)
        )
    }
}
