/*
 * Shows a centred header for a quiz result: the exam name followed by " - Quiz", then the result
 * title and its formatted date inside ContentWithThemeColor. Each line reads the current UiState
 * value, so when no result is present it falls back to empty text.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.compose.ContentWithThemeColor
import com.tellefen.android.pastyearquestion.models.QuizResult
import extensions.formatDate

@Composable
fun QuizResultTitle(result: State<UiState<QuizResult, ServiceException>>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no result, examName is null and the line shows just " - Quiz".
        Text(result.value.value?.examName.orEmpty() + " - Quiz")
        ContentWithThemeColor {
            Text(result.value.value?.title.orEmpty())
            // A missing result or date gives an empty string, and formatDate is not called.
            Text(result.value.value?.date?.formatDate().orEmpty())
        }
    }
}
