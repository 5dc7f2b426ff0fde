/*
 * Wraps a flow of Long values so each source value is replaced by session.maxTime minus that
 * value. For example, a maxTime of 600 and a source value of 120 emit 480. Nothing runs until
 * collect is called, and each collect subscribes to the source again through a fresh
 * ElapsedTimeCollector.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountdownFlow(
    private val sourceFlow: Flow<Long>,
    private val quizDialog: QuizFragment.SubmitQuizDialog,
) : Flow<Long> {
    class ElapsedTimeCollector(
        private val collector: FlowCollector<Long>,
        private val quizDialog: QuizFragment.SubmitQuizDialog,
    ) : FlowCollector<Long> {
        // Emits the difference between the quiz timer's end time and each source value.
        override suspend fun emit(value: Long) {
            // maxTime is read again on each emission rather than captured once.
            collector.emit(quizDialog.quizViewModel.session.maxTime - value)
        }
    }

    override suspend fun collect(collector: FlowCollector<Long>) {
        return sourceFlow.collect(ElapsedTimeCollector(collector, quizDialog))
    }
}
