package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.core.content.edit
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import preferences.preferencesOf
import serialization.serialize
import java.util.Date

// Stores a new, empty practice session as the last practice session.
internal fun createSession(dialog: PracticeResumeOrStartOverDialog) {
    val session = PastYearQuestionPracticeSession(
        practiceId = dialog.getLoadId(),
        state = PastYearQuestionPracticeSession.PracticeState(0),
        lastAttemptTimeUTC = Date(),
        createdDateTimeUTC = Date()
    )
    // Overwrites any stored last session under the key storeSessionWrite also uses; edit applies
    // the write asynchronously.
    preferencesOf("pq-mng-v1").edit {
        putString("lps", serialize(session))
    }
}
