/*
 * Builds a session for the dialog's loadId with default state and both timestamps set to now,
 * serializes it, and writes it to preferences.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.core.content.edit
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import storage.sharedPreferences
import serialization.serialize
import java.util.Date

// Stores a new, empty practice session as the last practice session.
internal fun createSession(dialog: PracticeResumeOrStartOverDialog) {
    val session = PastYearQuestionPracticeSession(
        practiceId = dialog.loadId,
        state = PastYearQuestionPracticeSession.PracticeState(),
        lastAttempted = Date(),
        firstAttempted = Date()
    )
    sharedPreferences("pq-mng-v1").edit {
        // Replaces any earlier value under this key, and edit applies the change asynchronously.
        putString("lps", serialize(session))
    }
}
