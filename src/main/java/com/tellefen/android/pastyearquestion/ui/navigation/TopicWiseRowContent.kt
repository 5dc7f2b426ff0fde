/*
 * Composable row body that draws the "Topic wise Questions" label across the remaining width,
 * followed by one symbol string styled from a composition local. It skips entirely when nothing
 * has changed and the composer is skipping.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.b9_2
import androidx.compose.material.e9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class TopicWiseRowContent : (Composer, Int) -> Unit {
    /**
     * The row scope is needed only to call weight, which is a RowScope extension; weight(1f, true)
     * gives the label the width left after the symbol is measured.
     */
    private val rowScope: RowScope = androidx.compose.foundation.layout.t1_2.a

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b9_2.b(
                "Topic wise Questions", with(rowScope) { Modifier.weight(1.0f, true) }, 0L, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131068
            )
            b9_2.b(
                "\u27a4", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer.consume(e9_2.a_5).j, composer, 6, 0, 65534
            )
        }
    }
}
