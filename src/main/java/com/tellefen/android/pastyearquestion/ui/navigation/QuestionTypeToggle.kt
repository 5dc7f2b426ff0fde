/*
 * Switch handler for one question type: it adds type to selectedQTypes or removes it from there,
 * then calls compute.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.models.QuestionType

class QuestionTypeToggle(
    private val compute: () -> Unit,
    private val selectedQTypes: MutableState<List<QuestionType>>,
    private val type: QuestionType,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // Going through a set means adding a type that is already present, or removing one that is
        // absent, changes nothing. Duplicates in the old list are dropped, and a newly checked
        // type ends up last.
        val set = selectedQTypes.value.toMutableSet()
        if (checked) {
            set.add(type)
        } else {
            set.remove(type)
        }
        selectedQTypes.value = set.toList()
        // compute runs only after the new list is written, so it sees the updated selection.
        compute()
    }
}
