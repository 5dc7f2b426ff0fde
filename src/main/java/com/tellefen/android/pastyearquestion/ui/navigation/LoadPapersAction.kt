/*
 * Builds a paper and question-type filter from the current selections and asks the personalize
 * screen's view model to prepare the section at the given pager position.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.models.QuestionType
import kotlinx.coroutines.launch

class LoadPapersAction(
    private val fragment: PersonalizeFragment,
    private val pagerPosition: Int,
    private val selectedPapers: MutableState<List<String>>,
    private val selectedQTypes: MutableState<List<QuestionType>>
) : () -> Unit{
    override fun invoke()  {
        val viewModel = fragment.viewModel
        // The filter keeps the state holders, not copies, so it checks the selection as it stands
        // when applied.
        val paperTypeFilter = PaperTypeFilter(selectedPapers, selectedQTypes)
        // Runs in the view model's scope, which is cancelled when that view model is cleared.
        viewModel.viewModelScope.launch(
        ) { viewModel.prepareSection(pagerPosition, paperTypeFilter) }
    }
}
