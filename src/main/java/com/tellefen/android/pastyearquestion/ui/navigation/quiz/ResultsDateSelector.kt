/*
 * Picks a date label for a results list: the previous item's formatted date, returned only when it
 * differs from the current item's.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.pastyearquestion.models.SubmittedQuiz
import extensions.formatDate

object ResultsDateSelector {
    fun ResultsDateSelector(current: SubmittedQuiz?, previous: SubmittedQuiz?): String? {
        val currentDate: String? = current?.date?.formatDate()
        val previousDate: String? = previous?.date?.formatDate()
        // For example, a null previous gives null, while a null current with a dated previous
        // returns that date.
        return if (currentDate != previousDate && previous != null) previous.date
            ?.formatDate() else null
    }
}
