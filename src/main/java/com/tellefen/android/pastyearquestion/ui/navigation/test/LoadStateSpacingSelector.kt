package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Returns the padding applied around an inline paged list load state.
 */
class LoadStateSpacingSelector : (LazyItemScope) -> Modifier {
    override fun invoke(scope: LazyItemScope): Modifier {
        // The scope is unused. Unlike the full-size variant, the item keeps its own size and is
        // only padded.
        return Modifier.padding(16.dp)
    }
}
