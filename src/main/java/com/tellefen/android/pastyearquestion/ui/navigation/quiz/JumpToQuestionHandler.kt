/*
 * Turns a question into its index in the view model's question list and posts that index as a
 * QuestionViewPagerEvent on the default EventBus.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.core.ui.QuestionViewPagerEvent
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import org.greenrobot.eventbus.EventBus

class JumpToQuestionHandler(private val fragment: NavigationFragment) :
    (PastYearQuestion) -> Unit {
    override fun invoke(question: PastYearQuestion) {
        // indexOf returns the first equal element, or -1 if there is none, and the result is
        // posted unchanged.
        val postion = fragment.quizViewModel.questions.indexOf(question);
        EventBus.getDefault().post(QuestionViewPagerEvent(postion))
    }
}
