/*
 * Shows a submitted quiz's title, its result header drawn in the theme color, and a full-width
 * round button that opens the analysis for this result. The fragment and result reach the button
 * only through the OpenAnalysisAction built for its click, so the button needs nothing else from
 * the caller.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.compose.ContentWithThemeColor
import com.tellefen.android.pastyearquestion.models.SubmittedQuiz

@Composable
fun QuizHomeContent(fragment: QuizHomeFragment, result: SubmittedQuiz) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(result.title)
        ContentWithThemeColor {
            ResultHeader(result)
        }
        // The label comes from QuizComposableSingletons.viewResultLabel rather than an inline
        // lambda, while the click action is rebuilt from fragment and result on each
        // recomposition.
        OutlinedButton(
            onClick = OpenAnalysisAction(fragment, result),
            modifier = Modifier.fillMaxWidth(),
            shape = CircleShape,
            content = QuizComposableSingletons.viewResultLabel
        )
    }
}
