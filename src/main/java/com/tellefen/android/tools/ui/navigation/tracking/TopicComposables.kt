package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.tellefen.android.tools.ui.TrackStagesScreen

/**
 * Draws the same TrackStagesScreen header as TrackingComposables.stickyHeaderLambda. Only the
 * integer passed to b_2.c differs.
 */
object TopicComposables {
    @JvmField
    val topicStickyHeaderLambda = androidx.compose.runtime.internal.b_2.c(
        -2039365312,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.y()) {
                composer.e()
            } else {
                TrackStagesScreen(composer, 0)
            }
        },
        false,
    )
}
