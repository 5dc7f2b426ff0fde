/*
 * Holds the sticky header lambda for the topic list, drawing TrackStagesScreen as the chapter list
 * does.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tellefen.android.tools.ui.TrackStagesScreen

/**
 * Draws the same TrackStagesScreen header as TrackingComposables.stickyHeaderLambda.
 */
object TopicComposables {
    /**
     * JvmField exposes the lambda as a static field that Java can read directly.
     */
    @JvmField
    val topicStickyHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        TrackStagesScreen()
    }
}
