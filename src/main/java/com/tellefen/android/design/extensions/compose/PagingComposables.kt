/*
 * Compose helpers that show Paging load states as items in a lazy list: a centered message with a
 * retry button for errors, a progress indicator while loading, and an ErrorControllerCompose view
 * for an empty result. PagingLoadState reads the LazyPagingItems load states and adds at most one
 * item per call. ErrorMessage and Spacer are the composables it emits, sized by the caller's
 * modifier lambdas, which are evaluated inside each item scope.
 */
package com.tellefen.android.design.extensions.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.compose.ui.res.stringResource
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R

/**
 * Stacks the message above the retry button, 8dp apart and centered; the text fills the width so
 * that wrapped lines are centered too.
 */
@Composable
fun ErrorMessage(
    modifier: Modifier = Modifier,
    message: String,
    onClickRetry: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        OutlinedButton(
            onClick = onClickRetry,
        ) {
            Text(stringResource(R.string.action_retry))
        }
    }
}

// Loading indicator shown while a page is being loaded.
@Composable
fun Spacer(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
    }
}

fun LazyListScope.PagingLoadState(
    flow: LazyPagingItems<*>,
    defaultConfig: ErrorController.ComposeConfig,
    refreshModifier: LazyItemScope.() -> Modifier,
    appendPrependModifier: LazyItemScope.() -> Modifier,
    suppressEmptyState: Boolean
) {
    // Branches are checked in order and only the first match adds an item, so an empty result wins
    // over loading, and any loading state hides refresh or append errors.
    when {
        // Counts as empty only when refresh has finished, append reports no more pages and no
        // items are held; for example, itemCount 0 after a finished refresh shows the empty view
        // unless suppressEmptyState is true.
        flow.loadState.refresh is LoadState.NotLoading
                && flow.loadState.append.endOfPaginationReached
                && flow.itemCount < 1
                && !suppressEmptyState -> item {
            ErrorControllerCompose(refreshModifier(), null, defaultConfig)
        }
        flow.loadState.refresh is LoadState.Loading ->
            item { Spacer(refreshModifier()) }
        flow.loadState.append is LoadState.Loading ->
            item { Spacer(appendPrependModifier()) }
        flow.loadState.prepend is LoadState.Loading ->
            item { Spacer(appendPrependModifier()) }
        // The cast repeats the is check so the item lambda can read the error; retry() asks the
        // paging source to repeat the failed load.
        flow.loadState.refresh is LoadState.Error -> (flow.loadState.refresh as LoadState.Error).also {
            item {
                // Falls back to the error's string form when it has no localized message.
                ErrorMessage(refreshModifier(), it.error.localizedMessage ?: it.error.toString()) {
                    flow.retry()
                }
            }
        }
        // Prepend errors have no branch here, so they add no item.
        flow.loadState.append is LoadState.Error -> (flow.loadState.append as LoadState.Error).also {
            item {
                ErrorMessage(appendPrependModifier(), it.error.localizedMessage ?: it.error.toString()) {
                    flow.retry()
                }
            }
        }
    }
}
