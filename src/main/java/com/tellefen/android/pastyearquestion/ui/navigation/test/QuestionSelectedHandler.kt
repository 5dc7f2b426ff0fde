/*
 * When a question is picked, looks up its index in the test view model's latestQuestions and posts
 * that index on the default EventBus as a QuestionViewPagerEvent.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import com.tellefen.android.core.ui.QuestionViewPagerEvent
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import org.greenrobot.eventbus.EventBus

internal class QuestionSelectedHandler(private val fragment: TestNavigationFragment) : (PastYearQuestion) -> Unit {
    override fun invoke(question: PastYearQuestion) {
        EventBus.getDefault().post(QuestionViewPagerEvent(fragment.testViewModel.latestQuestions.indexOf(question)))
    }
}
