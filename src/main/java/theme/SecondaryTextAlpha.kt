package theme

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable

/**
 * Alpha of secondary text: the medium content alpha of the current theme.
 */
@Composable
fun secondaryTextAlpha(): Float = ContentAlpha.medium
