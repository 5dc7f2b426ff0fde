/*
 * Shows the quiz analysis screen from the state held by the fragment's view model. When that state
 * is a success, it builds a list with generate and draws each element by its runtime type:
 * questions, the analysis card, subject analysis, or a subject-wise heading. Error display and
 * retry handling come after the list and are given the same state whether or not it succeeded.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R
import extensions.collectUiState
import extensions.isSuccess

@Composable
internal fun QuizAnalysisScreenContent(fragment: QuizAnalysisFragment) {
    val uiState = fragment.viewModel.uiState.collectUiState()
    // The analysis list is only shown once the state holds loaded data.
    if (uiState.value.isSuccess()) {

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // generate runs on the current state value each time this list content is composed,
            // and its elements are drawn in that order.
            itemsIndexed(generate(uiState.value)) { index, item ->
                if (index != 0) {
                    // Every element after the first gets this extra 4dp spacer on top of the 8dp
                    // spacing set by the arrangement.
                    Spacer(modifier = Modifier.padding(top = 4.dp))
                }

                when {
                    // This index check comes first, so element 0 is never drawn by its own type;
                    // its slot always shows the "Analysis" heading. Later elements that match no
                    // branch draw only their spacer.
                    index == 0 -> {
                        StandardText(
                            modifier = Modifier.padding(top = 4.dp),
                            text = "Analysis",
                            style = ThemeManager.Typography.textHeadingLevelH3,
                        )
                    }

                    item is TelleFenQuestionWrapper -> {
                        TelleFenTopicWiseItemView(
                            data = item,
                            startIndex = fragment.startIndex)
                    }

                    item is AnalysisData -> {
                        AnalysisCardView(
                            resultData = item,
                            onActionClick = fragment::retry,
                        )
                    }

                    item is SubjectWiseAnalysisData -> {
                        SubjectAnalysisView(
                            data = item,
                        )
                    }

                    // This needs an exact match with this heading text; any other string element
                    // draws nothing.
                    item == "Subject wise summary" -> {
                        StandardText(
                            modifier = Modifier.padding(start = 4.dp),
                            text = "Subject wise summary",
                            style = ThemeManager.Typography.textHeadingLevelH3,
                        )
                    }
                }
            }
        }
    }
    // These run outside the success check, so they are composed for every state.
    ErrorView(uiState = uiState.value)
    ErrorControllerCompose(uiState = uiState.value) {
        actionTextResId = R.string.action_retry
        actionListener = { fragment.loadQuizAnalysis() }
    }
}
