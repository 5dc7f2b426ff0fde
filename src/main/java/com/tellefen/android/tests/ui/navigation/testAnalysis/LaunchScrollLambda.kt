/*
 * Tab click handler that launches a new coroutine in the given scope to animate the pager to the
 * stored index; invoke returns without waiting for the scroll.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class LaunchScrollLambda(
    private val index: Int,
    private val pager: PagerState,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            PagerScrollCoroutine(pager, index)
        }
    }
}
