/*
 * Modifier factory handed to PagingLoadState next to LoadStatePadding; it returns plain 16 dp
 * padding, the same for every item scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object EmptyStatePadding : (LazyItemScope) -> Modifier {
    override fun invoke(scope: LazyItemScope): Modifier {
        return Modifier.padding(16.dp)
    }
}
