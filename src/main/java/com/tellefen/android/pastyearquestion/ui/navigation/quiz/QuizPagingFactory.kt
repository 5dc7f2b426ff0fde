/*
 * A singleton supplier that builds a new PYQQuizzesRemoteSource each time it is invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.pastyearquestion.paging.PYQQuizzesRemoteSource

object QuizPagingFactory : () -> PYQQuizzesRemoteSource {
    override fun invoke(): PYQQuizzesRemoteSource {
        return PYQQuizzesRemoteSource()
    }
}
