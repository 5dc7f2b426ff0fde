/*
 * Adds up the count of every item the view model reports as selected, starting from 0L, so an
 * empty selection gives 0.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.pastyearquestion.models.QuestionTypeCount

class TotalQuestionsSum (
    private val fragment: PrepareFragment
) : () -> Long {

    override fun invoke(): Long {

        return fragment.viewModel.selectedItems().map(QuestionTypeCount::count).fold(0L) { acc, current -> acc + current }

    }

}
