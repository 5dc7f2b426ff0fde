/*
 * Draws one circular numbered badge for each question in the group chosen by the selected tab.
 * Each badge is coloured by whether the question was answered right, answered wrong or not
 * attempted. Tapping a badge stores that group's questions in the fragment's view model as a
 * single section keyed by title. It then navigates to the preview route with the tapped question's
 * id filled in.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.neetcare.neetquestion.R
import androidx.navigation.fragment.findNavController

@Composable
fun QuestionStateList(
    groups: MutableState<List<PastYearQuestionGroup>>,
    selectedTab: MutableState<Int>,
    fragment: QuizAnalysisFragment
) {
    val group = groups.value[QuizAnalysisFragment.TabState.stateAsInt(selectedTab)]
    for (item in group.questions) {
        // Ties each badge's composition to its questionId rather than to its place in the loop.
        key(item.questionId) {
            // A right answer is checked first; an attempted question that is not right is wrong;
            // with isRight false and isAttempted false the badge gets question_state_not_seen.
            val status = when {
                item.userState.isRight -> R.color.question_state_correct
                !item.userState.isRight && item.isAttempted -> R.color.question_state_wrong
                else -> R.color.question_state_not_seen
            }
            // One resolved colour is used twice: at full strength for the number and at 12% alpha
            // for the circle background.
            val color = colorResource(id = status)
            Box(
                modifier = Modifier
                    .size(35.dp)
                    .clip(CircleShape)
                    .clickable {
                        // groups and selectedTab are read again when the badge is tapped, so the
                        // tab selected at the moment of the tap decides the stored sections.
                        fragment.viewModel.setSections(
                            groups.value[QuizAnalysisFragment.TabState.stateAsInt(selectedTab)]
                                .let { mapOf(it.title to it.questions) }
                        )
                        // Only the placeholder is replaced, so an id of q42 gives
                        // pyq/quiz/analysis/preview/q42.
                        fragment.findNavController().navigateWithOptions(
                            "pyq/quiz/analysis/preview/{questionId}".replace("{questionId}", item.questionId),
                            NavOptionsNoop
                        )
                    }
                    .background(color.copy(alpha = 0.12f), shape = CircleShape)
            ) {
                // Shows position plus one, so position 0 is labelled 1.
                Text(
                    (item.userState.position + 1).toString(),
                    modifier = Modifier.align(Alignment.Center),
                    color = color,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
