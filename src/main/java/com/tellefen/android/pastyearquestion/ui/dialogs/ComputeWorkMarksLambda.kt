/*
 * Walks every question of every group once and adds to five shared counters held in Ref objects,
 * which the caller reads after the suspend call returns. The values are added to whatever the refs
 * already hold, so they must start at zero for a fresh tally.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Tallies the total marks, the marks of answered questions and the answered,
 * marked and unattempted counts over all question groups while the scope is active.
 */
class ComputeWorkMarksLambda(
    private val pastQuestionGroups: List<PastYearQuestionGroup>,
    private val maxMarks: Ref.FloatRef,
    private val maxMarksCanGet: Ref.FloatRef,
    private val answered: Ref.IntRef,
    private val marked: Ref.IntRef,
    private val unAttempt: Ref.IntRef
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        for (group in pastQuestionGroups) {
            for (currentQuestion in group.questions) {
                // The break leaves only the inner loop. Once the scope is cancelled, each later
                // group also stops at its first question, so no counter changes after that.
                if (!coroutineScope.isActive) {
                    break
                }
                maxMarks.element = maxMarks.element + currentQuestion.marks.toFloat()
                // Example: a 4-mark ATTEMPTED_MARKED question adds 4 to both mark totals and 1 to
                // both answered and marked. A question that is only MARKED adds 1 to marked and
                // nothing else.
                if (currentQuestion.userState.state == QuestionState.ATTEMPTED || currentQuestion.userState.state == QuestionState.ATTEMPTED_MARKED) {
                    maxMarksCanGet.element = maxMarksCanGet.element + currentQuestion.marks.toFloat()
                    answered.element = answered.element + 1
                    if (currentQuestion.userState.state == QuestionState.ATTEMPTED_MARKED) {
                        marked.element = marked.element + 1
                    }
                } else if (currentQuestion.userState.state == QuestionState.MARKED) {
                    marked.element = marked.element + 1
                } else {
                    // Any state not checked above counts as unattempted.
                    unAttempt.element = unAttempt.element + 1
                }
            }
        }
    }
}
