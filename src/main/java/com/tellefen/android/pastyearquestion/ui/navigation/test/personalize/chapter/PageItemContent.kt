/*
 * Renders one QuestionTypeCount as a full-width, 16dp-padded column. The column shows the item's
 * title, then a caption giving its total question count. The lambda value does the layout and
 * passes the caption to the private TotalQuestionsText, which reads only totalQuestions.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount

internal val PageItemContent: @Composable (QuestionTypeCount) -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        Text(text = it.title)
        // Providing medium content alpha here dims only the caption, while the title above keeps
        // the surrounding alpha.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            TotalQuestionsText(it)
        }
    }
}

@Composable
private fun TotalQuestionsText(it: QuestionTypeCount) {
    Text(text = "Total Questions ${it.totalQuestions}", style = MaterialTheme.typography.caption)
}
