/*
 * Stateless singleton function that maps each bookmarked question to its questionId, usable
 * wherever a selector lambda fits.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked

internal object QuestionIdSelector : (PastYearQuestionBookmarked) -> String {
    override fun invoke(it: PastYearQuestionBookmarked): String = it.questionId
}
