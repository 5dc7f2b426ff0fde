package com.tellefen.android.pastyearquestion.ui.dialogs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Saves a fresh session off the main thread, then moves on and closes the dialog if still active.
internal suspend fun CoroutineScope.resumeSession(dialog: PracticeResumeOrStartOverDialog) {
    withContext(Dispatchers.IO) {
        createSession(dialog)
    }
    // Navigation and dismissal run only after the write; a cancelled scope skips both.
    if (!isActive) return
    dialog.navigateToPrepare()
    dialog.dismissAllowingStateLoss()
}
