/*
 * Shows a caption in the theme's error colour, with 8dp top padding, stating how much bookmark
 * group quota is left (read from the fragment's sync view model) and the user's options when it
 * runs short.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.BookmarkQuotaItem(fragment: SyncFragment) {
    // The quota is put into the string template as is, so a null quota would print as the word
    // null.
    val quota = "You have quota left for bookmark groups is " +
            "${fragment.syncViewModel.bookmarkGroupQuota.value}, " +
            "either you delete some bookmark groups from cloud to " +
            "make space or select specific bookmark group from here " +
            "to sync with cloud or you can buy extra subscription to increase your limits."
    Text(
        text = quota,
        modifier = Modifier.padding(top = 8.dp),
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.caption
    )
}
