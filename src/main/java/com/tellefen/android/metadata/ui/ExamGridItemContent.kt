/*
 * Composable grid cell that shows a group's title in the h6 style, within a lazy grid item scope.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.metadata.ui.ChooseExamFragment.ExamChooserViewModel.Group

@Composable
fun LazyGridItemScope.ExamGridItemContent(group: Group) {
    // A group with a null inner group shows empty text.
    Text(
        text = group.group?.title ?: "",
        style = MaterialTheme.typography.h6,
    )
}
