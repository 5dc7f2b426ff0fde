/*
 * Renders a test series group's title as a full-width heading in the theme's h6 style, as one item
 * of a lazy grid; being private, only this file can call it.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellefen.android.tests.models.TestSeriesSection

@Composable
private fun LazyGridItemScope.LazyGridTitleItem(group: TestSeriesSection.Group) {
    Text(group.title, Modifier.fillMaxWidth(), style = MaterialTheme.typography.h6)
}
