/*
 * Draws one full-width card holding PracticeItemContent for the subject at the given index. The
 * index must lie within items; LazyColumnContent only passes indices below the size of that same
 * list.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.exam.Subject

@Composable
fun LazyItemScope.LazyItemsContent(
    index: Int,
    items: List<Subject>,
    navControllerState: androidx.compose.runtime.State<NavController>
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        PracticeItemContent(items[index], navControllerState)
    }
}
