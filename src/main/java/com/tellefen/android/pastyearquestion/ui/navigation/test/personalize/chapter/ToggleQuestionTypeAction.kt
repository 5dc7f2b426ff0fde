/*
 * Flips whether one question type is in the view model's selection by publishing a new set.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.pastyearquestion.models.QuestionType

class ToggleQuestionTypeAction(
    private val fragment: QuestionTypesFragment,
    private val questionType: QuestionType
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val current = fragment.viewModel.getSelectedQuestionTypes()
        // The copy leaves the set read from the view model unchanged and gives the state a
        // different set object.
        val selectedItems = current.toMutableSet()
        if (current.contains(questionType)) {
            selectedItems.remove(questionType)
        } else {
            selectedItems.add(questionType)
        }
        viewModel.selectedQuestionTypes.value = selectedItems
    }

}
