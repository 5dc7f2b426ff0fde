/*
 * Overwrites the preferences entry that createSession fills with the given session, serialized.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.core.content.edit
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import storage.sharedPreferences
import serialization.serialize

internal fun storeSessionWrite(databaseModel: PastYearQuestionPracticeSession?) {
    sharedPreferences("pq-mng-v1").edit {
        // A null session puts null, which removes the entry.
        putString("lps", databaseModel?.let { serialize(it) })
    }
}
