/*
 * Resets a practice session's state and submits it through PracticeSessionImpl. If the scope is
 * still active, it stores the serialized reset session under "lps" in the "pq-mng-v1" preferences.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.impl.PracticeSessionImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import storage.sharedPreferences
import serialization.serialize

class SaveLastSessionPrefsCoroutine(
    private val session: PastYearQuestionPracticeSession
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // submit is not guarded by isActive. If it throws, nothing is written to preferences.
        PracticeSessionImpl.submit(session.copy(state = PastYearQuestionPracticeSession.PracticeState()))
        if (scope.isActive) {
            // Remember the reset session as the last practice session
            val lastSession = session.copy(state = PastYearQuestionPracticeSession.PracticeState())
            val editor = sharedPreferences("pq-mng-v1").edit()
            editor.putString("lps", serialize(lastSession))
            // apply queues the write asynchronously rather than blocking like commit.
            editor.apply()
        }
    }
}
