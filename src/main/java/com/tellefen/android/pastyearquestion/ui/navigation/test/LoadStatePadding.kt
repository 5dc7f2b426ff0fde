package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier

/**
 * Load-state modifier; unlike EmptyStatePadding it starts from the item scope.
 */
internal object LoadStatePadding : (LazyItemScope) -> Modifier {
    override fun invoke(scope: LazyItemScope): Modifier {
        return y8.a_2.v0(scope.b(1.0f), 16f)
    }
}
