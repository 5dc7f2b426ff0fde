/*
 * Toggles one paper in the personalise screen's selection from its checkbox, then reloads with the
 * new selection.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.models.QuestionType

class PaperToggle(
    private val fragment: PersonalizeFragment,
    private val pagerPosition: Int,
    private val selectedPapers: MutableState<List<String>>,
    private val paper: String,
    private val selectedQTypes: MutableState<List<QuestionType>>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // Because of the set, checking an already selected paper adds no duplicate, but the reload
        // still runs.
        val set = selectedPapers.value.toMutableSet()
        if (checked) {
            set.add(paper)
        } else {
            set.remove(paper)
        }
        selectedPapers.value = set.toList()
        LoadPapersAction(fragment, pagerPosition, selectedPapers, selectedQTypes).invoke()
    }
}
