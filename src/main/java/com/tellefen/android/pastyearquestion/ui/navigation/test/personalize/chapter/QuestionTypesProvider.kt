/*
 * Supplies the loaded question type list to derivedStateOf by reading the observed UI state each
 * time it is invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount

/**
 * Because derivedStateOf tracks state reads, reading questionTypes.value here lets the derived
 * list follow the observed state.
 */
class QuestionTypesProvider(
    questionTypes: State<UiState<List<QuestionTypeCount>, ServiceException>?>
) : () -> List<QuestionTypeCount> {
    private val questionTypes: State<UiState<List<QuestionTypeCount>, ServiceException>?> = questionTypes

    // Falls back to an empty list while no data is loaded.
    override fun invoke(): List<QuestionTypeCount> = questionTypes.value?.value ?: emptyList()
}
