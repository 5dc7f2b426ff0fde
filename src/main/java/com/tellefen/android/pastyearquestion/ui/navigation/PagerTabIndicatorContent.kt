/*
 * Draws a tab row's indicator. On each call it receives the current tab positions and computes an
 * offset from them and the pager state (held since construction) through
 * FlowStateCollector.tabIndicatorOffset. It then passes that offset to v7_2.a.b.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.v7_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import pager.FlowStateCollector

class PagerTabIndicatorContent(
    private val paperState: PagerState,
) : Lambda<Unit>(3), Function3<List<TabPosition>, Composer, Int, Unit> {

    override fun invoke(
        tabPositions: List<TabPosition>,
        composer: Composer,
        changed: Int,
    ) {
        v7_2.a.b(
            FlowStateCollector.tabIndicatorOffset(paperState, tabPositions),
            0.0f,
            0L,
            composer,
            0,
            6,
        )
    }
}
