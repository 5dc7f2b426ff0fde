/*
 * Fills the paper and question-type selection states for a group. Each distinct list is computed
 * on Dispatchers.Default, then written back both as the full option list and as the initial
 * selection, so every option starts selected.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.models.QuestionType
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSelection(group: PastYearQuestionGroup, selectedPapers: MutableState<List<String>>, papers: MutableState<List<String>?>, selectedQTypes: MutableState<List<QuestionType>>, questionTypes: MutableState<List<QuestionType>?>) {
    val computedPapers = withContext(Dispatchers.Default) {
        collectPaperNames(group = group)
    }
    // The selection gets its own copy, so later changes to it leave the options list as it is.
    selectedPapers.value = computedPapers.toList()
    papers.value = computedPapers
    val computedQuestionTypes = withContext(Dispatchers.Default) {
        collectQuestionTypeNames(group = group)
    }
    selectedQTypes.value = computedQuestionTypes.toList()
    questionTypes.value = computedQuestionTypes
}
