/*
 * Wraps composable content in composition locals: ContentWithAlpha sets the content alpha, and the
 * other two helpers call it with the medium alpha.
 */
package com.tellefen.android.design.compose

import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.ContentAlpha

@Composable
internal fun ContentWithAlpha(
    alpha: Float,
    content: @Composable () -> Unit
) {
    return CompositionLocalProvider(
        LocalContentAlpha provides alpha,
        content = content
    )
}

@Composable
internal fun ContentWithThemeColor(
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalTextStyle provides MaterialTheme.typography.caption
    ) {
        // Nested inside the text style provider, so the content sees both the caption style and
        // the medium alpha.
        ContentWithAlpha(
            ContentAlpha.medium,
            content = content
        )
    }
}


@Composable
internal fun ContentWithDefaultAlpha(
    content: @Composable () -> Unit
) {
    ContentWithAlpha(
        ContentAlpha.medium,
        content = content
    )
}
