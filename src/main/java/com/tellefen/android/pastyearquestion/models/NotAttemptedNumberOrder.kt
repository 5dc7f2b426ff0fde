/*
 * Sorts the not-attempted group in groupQuestions by ascending userState position; a null argument
 * throws NullPointerException.
 */
package com.tellefen.android.pastyearquestion.models

import com.tellefen.android.pastyearquestion.models.PastYearQuestion as Question

class NotAttemptedNumberOrder : Comparator<Question> {
    override fun compare(p0: Question?, p1: Question?): Int {
        return p0!!.userState.position.compareTo(p1!!.userState.position)
    }
}
