package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier

/**
 * Empty-state modifier; starts from plain Modifier and ignores the item scope.
 */
internal object EmptyStatePadding : (LazyItemScope) -> Modifier {
    override fun invoke(scope: LazyItemScope): Modifier {
        return y8.a_2.v0(Modifier, 16f)
    }
}
