/*
 * Renders the "Group By" text as a composable function object, reused through the single INSTANCE.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class GroupByLabel : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        if (p2 and 11 != 2 || !p1.skipping) {
            Text("Group By")
        } else {
            // When the p2 mask test equals 2 and the composer is skipping, the text already shown
            // is kept instead of being emitted again.
            p1.skipToGroupEnd()
        }
    }

    companion object {
        val INSTANCE = GroupByLabel()
    }
}
