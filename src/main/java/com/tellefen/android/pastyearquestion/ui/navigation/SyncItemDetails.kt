package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

/**
 * The paper and the question count of a test kept on the device, e.g. "NEET 2023 · 2 questions".
 */
@Composable
fun SyncItemDetails(item: TestEntity) {
    val count = item.questions?.size ?: item.sections.orEmpty().sumOf { it.questionIds?.size ?: 0 }
    Text(
        listOfNotNull(item.metadata?.paperTitle, "Total questions: $count").joinToString(" · "),
        Modifier.padding(top = 8.dp),
        style = MaterialTheme.typography.body2,
    )
}
