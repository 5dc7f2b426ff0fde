/*
 * Draws a 50 dp circular progress ring with a percentage in its center, driven by a 0..1 float
 * state. The arc animates toward each new state value, while the number reads the raw state, so
 * the text jumps to the target at once as the arc catches up. All children sit in one centered
 * Box, so they stack, with later ones drawn on top.
 */
package com.tellefen.android.tools.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class ProgressPercentContent(
    private val progress: State<Float>, 
) {
	@Composable
	operator fun invoke() {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // Restarts the tween from the current animated value whenever progress.value changes;
            // for example, going from 0.2 to 0.8 sweeps the arc over 1.2 s with easing.
            val animatedProgress by animateFloatAsState(
                targetValue = progress.value,
                animationSpec = tween(durationMillis = 1200, easing = FastOutSlowInEasing)
            )
            CircularProgressIndicator(
                progress = animatedProgress,
                modifier = Modifier.size(50.dp),
                strokeWidth = 6.dp
            )
            // Faint full ring drawn as the track behind the progress arc
            if (progress.value < 1.0f)
                    // Omitted once progress reaches 1.0, leaving only the filled arc.
                    CircularProgressIndicator(
                    progress = 1.0f,
                    modifier = Modifier.size(50.dp),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
                    strokeWidth = 6.dp
                )
            // Truncates to a whole percent: 0.456 becomes 45.6 and shows as 45.
            Text(
                text = (progress.value * 100).toInt().toString(),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
