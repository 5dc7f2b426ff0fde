package com.tellefen.android.design.compose

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Draws [content] with the medium content alpha, as secondary text.
 */
@Composable
fun ContentWithMediumAlpha(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = content)
}
