/*
 * Shows the loaded paper's question count. While loading, on error, or when the count is null, it
 * falls back to "0".
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.QuizPaper

@Composable
internal fun QuizDataLabelComposable(quizData:State<UiState<QuizPaper,ServiceException>>){
    Text(quizData.value.value?.questionCount?.toString() ?:"0",style =MaterialTheme.typography.body1)
}
