package com.tellefen.android.design.extensions.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.design.views.ErrorController

/**
 * The load state of a paged list as list items: the empty state from [emptyConfig] once the list
 * has loaded with nothing in it, [refreshing] while the first page loads, [appending] while a next
 * page loads, and the error with a retry when a load failed.
 */
fun LazyListScope.loadStateItems(
    items: LazyPagingItems<*>,
    emptyConfig: ErrorController.Config,
    refreshing: @Composable () -> Unit,
    appending: @Composable () -> Unit,
    suppressEmptyState: Boolean
) {
    val refresh = items.loadState.refresh
    val append = items.loadState.append
    when {
        refresh is LoadState.NotLoading && append.endOfPaginationReached && items.itemCount < 1 && !suppressEmptyState -> item {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                emptyConfig.text?.let { Text(it) }
                emptyConfig.subText?.let { Text(it) }
            }
        }
        refresh is LoadState.Loading -> item { refreshing() }
        append is LoadState.Loading -> item { appending() }
        refresh is LoadState.Error || append is LoadState.Error -> item {
            val error = (if (refresh is LoadState.Error) refresh else append as LoadState.Error).error
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(error.localizedMessage ?: "")
                TextButton(onClick = { items.retry() }) { Text("Retry") }
            }
        }
    }
}
