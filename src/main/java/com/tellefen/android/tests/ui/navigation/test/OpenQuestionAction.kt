package com.tellefen.android.tests.ui.navigation.test

import com.tellefen.android.core.ui.QuestionViewPagerEvent

class OpenQuestionAction(
    private val item: NavigationViewModel.QuestionGroup.QuestionItem
) : () -> Unit {
    override fun invoke() {
        // Only the question's position is sent, as a QuestionViewPagerEvent through mh.c_2.b().
        // This class keeps no state.
        mh.c_2.b().e(QuestionViewPagerEvent(item.question.position))
    }

}
