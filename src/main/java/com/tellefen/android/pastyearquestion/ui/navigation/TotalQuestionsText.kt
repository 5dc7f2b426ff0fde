/*
 * Shows a group's question count as themed body text.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

@Composable
fun TotalQuestionsText(
    group: PastYearQuestionBookmarkGroup
) {
    // Style comes from body2 of the current theme.
    val bodyMedium = MaterialTheme.typography.body2
    // A count of 12 shows "Total questions: 12".
    Text(
        "Total questions: ${group.count}",
        Modifier.padding(top = 8.dp),
        style = bodyMedium,
    )
}
