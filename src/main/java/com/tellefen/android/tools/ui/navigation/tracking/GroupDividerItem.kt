/*
 * Draws a group's title as a full-width, semi-bold subtitle heading, padded 8 dp at each side, as
 * one lazy list item.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The heading of one chapter group in the chapters list.
 */
internal class GroupDividerItem(
    private val group: TrackingChaptersFragment.ViewModel.Group
) {
    /**
     * Takes a LazyItemScope so it fits an item content slot; the text is the title of the group's
     * inner group.
     */
    @Composable
    operator fun invoke(receiver: LazyItemScope) {
        Text(
            group.group.title,
            Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.subtitle1
        )
    }
}
