/*
 * Shows the loaded paper's duration as text made by formatDurationWords. When there is no paper or
 * no duration, the text is empty.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.formatDurationWords
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.QuizPaper

@Composable
internal fun QuizTitleLabelComposable(quizData:State<UiState<QuizPaper,ServiceException>>){
    Text(quizData.value.value?.duration?.formatDurationWords() ?: "",style =MaterialTheme.typography.body1)
}
