package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.DbUtil

/**
 * Leaves the sync screen when no user is stored or nothing is left to sync,
 * otherwise starts the sync work on the view model's scope.
 */
internal class CheckIfDataLeftCoroutine(private val fragment: SyncFragment) {

    suspend fun invokeSuspend() {
        // With no stored user there is nothing to sync, so the screen closes before the database
        // is opened.
        if (!EGAuth.hasStoredUser()) { DbUtil.navController(fragment).navigateUp(); return }

        val db = PastYearQuestionDatabase.getInstance()

        // The four counts are separate reads, each run off the main thread.
        val psCount = withContext(Dispatchers.IO) { db.practiceSessionDao().count() }
        val bkCount = withContext(Dispatchers.IO) { db.bookmarkDao().count() }
        val qnCount = withContext(Dispatchers.IO) { db.questionDao().count() }
        val tsCount = withContext(Dispatchers.IO) { db.testDao().count() }

        if (psCount != 0 || bkCount != 0 || qnCount != 0 || tsCount != 0) {
            val vm = fragment.getSyncViewModel()
            // The sync work is launched and not awaited, so this function returns before it
            // finishes.
            DbUtil.scopeOf(vm)
                .launch(Dispatchers.IO) { CheckUserLimit(vm) }
        } else {
            DbUtil.navController(fragment).navigateUp()
        }
    }
}
