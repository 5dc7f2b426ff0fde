package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Returns the modifier for a paged list load state that fills the list.
 */
class LoadStatePaddingSelector : (LazyItemScope) -> Modifier {
    override fun invoke(scope: LazyItemScope): Modifier {
        return with(scope) {
            // fillParentMaxSize is only available in LazyItemScope. It makes the load state fill
            // the list viewport, as for a full-screen loading or error view.
            Modifier.fillParentMaxSize().padding(16.dp)
        }
    }
}
