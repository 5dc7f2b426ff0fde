package com.tellefen.android.tests.ui.navigation.test

import com.tellefen.android.core.ui.QuestionViewPagerEvent
import org.greenrobot.eventbus.EventBus

class OpenQuestionAction(
    private val item: NavigationViewModel.QuestionGroup.QuestionItem
) : () -> Unit {
    override fun invoke() {
        // Only the question's position is sent, as a QuestionViewPagerEvent through EventBus.getDefault().
        // This class keeps no state.
        EventBus.getDefault().post(QuestionViewPagerEvent(item.question.position))
    }

}
