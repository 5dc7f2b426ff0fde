/*
 * Composable that shows a bookmarked question's subTitle as Text, styled with e9_2.a_5.current.l,
 * the same style QuestionTitleText uses.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.material.Text
import androidx.compose.material.e9_2
import androidx.compose.runtime.Composable
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked

class QuestionBodyText(private val question: PastYearQuestionBookmarked
) {
    @Composable
    operator fun invoke() {
        Text(
            text = question.subTitle,
            style = e9_2.a_5.current.l
        )
    }
}
