/*
 * Lazy list header body that places the grid and list tab row on a surface with 2.5dp elevation,
 * bound to the same navGrid flag.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

class StickyHeaderContent(private val navGrid: MutableState<Boolean>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Surface(
            elevation = 2.5.dp,
            content = { NavGridScaffoldContent(navGrid)() }
        )
    }
}
