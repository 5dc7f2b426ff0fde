/*
 * Renders "START TEST" as RowScope content through a function object reused via INSTANCE.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

internal class StartTestLabel : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        p1: RowScope,
        p2: Composer,
        p3: Int,
    ) {
        if (p3 and 81 != 16 || !p2.skipping) {
            Text("START TEST")
        } else {
            // When the p3 mask test equals 16 and the composer is skipping, the text already shown
            // is kept instead of being emitted again.
            p2.skipToGroupEnd()
        }
    }

    companion object {
        val INSTANCE = StartTestLabel()
    }
}
