package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.material.x7_2
import androidx.compose.runtime.Composer

internal class NavGridTabsContent(
    private val navGrid: Boolean?,
    private val fragment: TestNavigationFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            // Index 0 is used only when navGrid is true; false and null both select index 1, the
            // list tab.
            x7_2.b(
                if (navGrid == true) 0 else 1,
                null,
                0L,
                0L,
                null,
                TestsHistoryComposables.progressContentLambda,
                androidx.compose.runtime.internal.b_2.b(composer, -714033198, NavGridOptionsContent(navGrid, fragment)),
                composer,
                1769472,
                30
            )
        }
    }
}
