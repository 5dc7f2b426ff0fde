package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Saves the given session off the main thread, then moves on and closes the dialog if still active.
internal suspend fun CoroutineScope.storeSession(dialog: PracticeResumeOrStartOverDialog, session: PastYearQuestionPracticeSession?) {
    withContext(Dispatchers.IO) {
        storeSessionWrite(session)
    }
    // Navigation runs only after the session is written; if the scope was cancelled meanwhile,
    // neither navigation nor dismissal happens.
    if (!isActive) return
    dialog.navigateToPrepare()
    dialog.dismissAllowingStateLoss()
}
