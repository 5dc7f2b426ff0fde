package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.j_2
import androidx.compose.material.y_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.tests.models.TestAnalysis

/**
 * The caller owns isExpanded, and the cancel row below only ever writes false to it.
 */
@Composable
fun TestItemContent(
    fragment: TestsHistoryFragment,
    flow: LazyPagingItems<*>,
    test: TestAnalysis,
    isExpanded: MutableState<Boolean>
) {
    Column(
        modifier = x1_2.f(Modifier).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(
            8.dp
        ),
        horizontalAlignment = Alignment.l
    ) {
        // The click handler gets the paging items along with the test, so it can act on the list
        // the item came from.
        j_2.b(
            TestItemClick(fragment, flow, test, isExpanded),
            content = TestsComposableSingletons.deleteDrawableItemLambda
        )

        // Cancel Button Row
        Row(
            modifier = x1_2.f(Modifier),
            horizontalArrangement = Arrangement.b,
            verticalAlignment = Alignment.i
        ) {
            // Keyed on isExpanded so the callback is rebuilt only when a different state object is
            // passed in, not on every recomposition.
            y_2.c(
                remember(isExpanded) { TestItemContentLambda(isExpanded) },
                content = TestsComposableSingletons.cancelButtonLambda
            )
        }
    }
}
