/*
 * Fills a lazy list with a state-info card and then one item per question group. Each group is
 * drawn in grid or list form from the shared mode state.
 */
package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

class NavigationLazyListBuilder(
    private val isNavGridMode: State<Boolean>,
    private val fragment: TestNavigationFragment
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Add state info card item
        lazyListScope.item(
            key = "state-info-card",
            content = TestNavigationComposables.StateInfoItemLambda
        )

        // The groups are read once per invocation. The key and content lambdas both index into
        // this same list, so the item count and the lookups agree.
        val groups = with(fragment) {
            navigationViewModel.groups.value
        }

        lazyListScope.items(
            count = groups.size,
            key = { index ->
                ItemKeyFunction(index, groups[index])
            },
            itemContent = { index ->
                val group = groups[index]
                StateGroupContent(
                    isNavGridMode = isNavGridMode.value,
                    group = group
                )
            }
        )
    }
}
