/*
 * Handler for the select-all question-types switch: checking it copies every known type into
 * selectedQTypes, unchecking clears it, and compute runs after either.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.models.QuestionType

class SelectAllQTypes(
    private val questionTypes: MutableState<List<QuestionType>?>,
    private val selectedQTypes: MutableState<List<QuestionType>>,
    private val compute: () -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        selectedQTypes.value = if (checked) {
            // If the type list is still null, checking the switch still leaves an empty selection.
            questionTypes.value?.toList() ?: emptyList()
        } else {
            emptyList()
        }
        compute()
    }
}
