/*
 * Produces the body of a lazy column of subject cards. The list is read from state once per call,
 * so the item count, content types and rows all index the same list.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import app.exam.Subject

fun LazyColumnContent(
    listState: androidx.compose.runtime.State<List<Subject>>,
    navControllerState: androidx.compose.runtime.State<NavController>
) = { it: LazyListScope ->
    val list = listState.value
    it.items(
        list.size,
        contentType = ItemContentTypeLambda(list)
    ) { index: Int ->
        LazyItemsContent(index, list, navControllerState)
    }
}
