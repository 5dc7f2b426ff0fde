/*
 * Composable that shows a question's excerpt as Text with a 22 sp line height over
 * e9_2.a_5.current.l, the style QuestionBodyText uses for the subTitle.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.material.Text
import androidx.compose.material.e9_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked

class QuestionTitleText(private val question: PastYearQuestionBookmarked
) {
    @Composable
    operator fun invoke() {
        Text(
            text = question.excerpt,
            lineHeight = 22.sp,
            style = e9_2.a_5.current.l
        )
    }
}
