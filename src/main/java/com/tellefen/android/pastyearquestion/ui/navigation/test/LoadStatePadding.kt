/*
 * Modifier factory for PagingLoadState items. It uses the item scope it receives to fill the
 * parent list's full width, then adds 16 dp padding.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object LoadStatePadding : (LazyItemScope) -> Modifier {
    override fun invoke(scope: LazyItemScope): Modifier {
        return with(scope) { Modifier.fillParentMaxWidth(1.0f).padding(16.dp) }
    }
}
