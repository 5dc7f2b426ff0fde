package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.material.r7_2
import androidx.compose.runtime.Composer

internal class NavGridOptionsContent(
    private val navGrid: Boolean?,
    private val fragment: TestNavigationFragment
) : (Composer, Int) -> Unit {
    /**
     * Grid then list option; each is marked only on an exact match, so a null navGrid marks
     * neither.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            r7_2.a(
                navGrid == true, NavGridTrueSetter(fragment), null, false, null,
                TestsHistoryComposables.gridIconLambda, null, 0L, 0L, composer, 196608, 476
            )
            r7_2.a(
                navGrid == false, NavGridFalseSetter(fragment), null, false, null,
                TestsHistoryComposables.listIconLambda, null, 0L, 0L, composer, 196608, 476
            )
        }
    }
}
