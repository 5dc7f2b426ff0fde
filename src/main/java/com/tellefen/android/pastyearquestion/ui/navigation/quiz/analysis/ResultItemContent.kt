/*
 * Composable that fills the width with a Card and passes the whole State of the result's UI state
 * to QuizResultTitle, not an unwrapped QuizResult.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.QuizResult

@Suppress("FunctionName")
@Composable
fun ResultItemContent(result: State<UiState<QuizResult, ServiceException>>) {
    Card(Modifier.fillMaxWidth(), content = { QuizResultTitle(result) })
}
