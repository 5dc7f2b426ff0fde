package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.pastyearquestion.models.QuestionType2

class TotalQuestionsSum (
    private val fragment: PrepareFragment
) : () -> Long {

    override fun invoke(): Long {

        // Starting the fold at 0L makes an empty list sum to 0.
        return fragment.viewModel.selectedItems().map(QuestionType2::count).fold(0L) { acc, current -> acc + current }

    }

}
