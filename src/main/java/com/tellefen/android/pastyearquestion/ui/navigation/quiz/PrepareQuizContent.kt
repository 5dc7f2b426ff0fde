/*
 * Renders the quiz preparation screen from the fragment's view model. On a success state it shows
 * the paper title, the question count, the total time and a start button. The error view and the
 * retryable error controller are composed for every state. The state is collected through
 * collectAsState, so each new emission recomposes this block. The button's label follows a
 * separate session LiveData and switches between start and resume. A click hands the state and
 * fragment to OnQuizLoadedAction, while retry goes through ErrorRetryConfig to reload the quiz.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.compose.ContentWithDefaultAlpha
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R

class PrepareQuizContent(
    private val fragment: PrepareQuizFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val viewModel = fragment.viewModel.value
        val uiState = viewModel.visibleUiState.collectAsState()
        if (uiState.value.isSuccess()) {
            // The session is observed only inside the success branch, so its LiveData observer is
            // added when the state enters success and removed when it leaves.
            val session = viewModel.sessionLazy.value.observeAsState()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                // A null paper prints as "null" in the title.
                val paper = uiState.value.data
                Text(
                    text = "${paper?.title} - Quiz",
                    style = MaterialTheme.typography.h6
                )
                // SpaceBetween pushes the question count to the start edge and the time to the end
                // edge, which matches the End alignment of the second column.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(text = "Total Questions")
                        ContentWithDefaultAlpha { QuizDataLabelComposable(uiState) }
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(text = "Total Time")
                        ContentWithDefaultAlpha { QuizTitleLabelComposable(uiState) }
                    }
                }
                // The action receives the state holder itself rather than a copy of its current
                // value.
                Button(
                    onClick = OnQuizLoadedAction(uiState, fragment),
                    modifier = Modifier.fillMaxWidth(),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.md_green_500),
                        contentColor = Color.White
                    ),
                    content = QuizStartButtonContent(session)
                )
            }
        }
        // This sits outside the success branch and runs for every state, so each error composable
        // decides from the state alone whether to show anything.
        ErrorView(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            uiState.value
        )
        ErrorControllerComposeWithBuilder(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            uiState.value,
            ErrorRetryConfig(fragment)
        )
    }
}
