/*
 * Ranks not-attempted questions by ascending userState position; null arguments throw
 * NullPointerException.
 */
package com.tellefen.android.pastyearquestion.models

class NotAttemptedGroupOrder : Comparator<Question> {
    override fun compare(p0: Question?, p1: Question?): Int {
        return p0!!.userState.position.compareTo(p1!!.userState.position)
    }
}
