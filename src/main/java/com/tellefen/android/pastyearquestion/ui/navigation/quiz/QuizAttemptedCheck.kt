/*
 * Reports whether a quiz counts as attempted: true when its id is a key in the attempt map,
 * whatever date is stored.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.State
import com.tellefen.android.pastyearquestion.models.QuizMetadata
import java.util.Date

class QuizAttemptedCheck(
    private val quizMetadata: QuizMetadata,
    private val attemptStatus: State<Map<String, Date>>
) : () -> Boolean {
    override fun invoke(): Boolean =
        quizMetadata.id in attemptStatus.value.keys
}
