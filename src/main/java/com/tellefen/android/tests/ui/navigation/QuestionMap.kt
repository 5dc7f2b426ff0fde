/*
 * Draws one section of an attempt as a wrap-around grid of question numbers under the section's
 * title. The questions come from sectionQuestions with a filter that keeps them all; each pair
 * holds the question's position in the whole test and the question itself. A number's colour comes
 * from the attempt's stored state for that question. Its click handler gets the full question list
 * and the tapped index, so the preview can step through the whole section starting from that
 * question.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.flowlayout.FlowRow
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.sectionQuestions
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel

/**
 * The questions of section [position], each its number in the whole test in its answer's colour; a
 * number opens the section's questions in the preview at that question and closes the dialog.
 */
@Composable
fun QuestionMap(
    test: TestAttempt,
    position: Int,
    navController: NavController,
    viewModel: TestAnalysisViewModel,
    closeDialog: () -> Unit,
) {
    // position indexes the sections list directly, so a value outside it throws here.
    val section = test.test.sections[position]
    // The always-true filter keeps every question of the section, so the index used below matches
    // the question's place in this list.
    val questions = test.sectionQuestions(position) { true }
    Text(
        text = section.title,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        color = MaterialTheme.colors.primary,
        fontWeight = FontWeight.Bold,
    )
    // isSystemInDarkTheme is composable, so it is read once here and the same value is passed to
    // every item.
    val isDarkTheme = isSystemInDarkTheme()
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        mainAxisSpacing = 4.dp,
        crossAxisSpacing = 4.dp,
    ) {
        // A question with no saved state falls back to a default UserState, so it still shows
        // instead of being skipped.
        questions.forEachIndexed { index, (pos, question) ->
            QuestionNumberItem(
                pos,
                state = test.state[question.questionId] ?: TestQuestion.UserState(),
                isDarkTheme,
                onClick = PreviewQuestionsClick(closeDialog, viewModel, section.title, questions, index, navController)
            )
        }
    }
}
