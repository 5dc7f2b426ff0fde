/*
 * Renders a chapter group's id as an h6 text heading inside a lazy grid item.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.metadata.ui.common.ChaptersFragment.ChaptersViewModel.Group

internal class GroupHeaderItemLambda(
    private val group: Group,
) {
    @Composable
    fun LazyGridItemScope.invoke() {
        // The group must be non-null, but the merged group built for a sort index of zero or more
        // has none, and this call would throw.
        Text(
            text = group.group!!.id,
            style = MaterialTheme.typography.h6,
        )
    }
}
