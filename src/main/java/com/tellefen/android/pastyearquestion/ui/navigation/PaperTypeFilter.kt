/*
 * Accepts a past-year question only when both its paper title and its question type are among the
 * current selections.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.models.QuestionType
import com.tellefen.android.pastyearquestion.models.PastYearQuestion

class PaperTypeFilter(
    private val selectedPapers: MutableState<List<String>>,
    private val selectedQTypes: MutableState<List<QuestionType>>
) : (PastYearQuestion) -> Boolean {
    override fun invoke(it: PastYearQuestion): Boolean {
        // Both lists must contain the value, so an empty selection in either list rejects every
        // question.
        return selectedPapers.value.contains(
            it.paperTitle
        ) && selectedQTypes.value.contains(
            it.type
        )
    }
}
