/*
 * Bundles a title, an optional tracking snapshot and column content, and passes all three
 * unchanged to TrackStageContent when invoked.
 */
package com.tellefen.android.tools.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import tracking.TrackingSnapshot as Tracking

private class TrackingSectionRenderer(
    private val title: String, 
    private val tracking: Tracking?, 
    private val content: @Composable ColumnScope.() -> Unit, 
) {
	@Composable
	operator fun invoke() {
        TrackStageContent(
            title = title,
            tracking = tracking,
            content = content
        )
    }
}
