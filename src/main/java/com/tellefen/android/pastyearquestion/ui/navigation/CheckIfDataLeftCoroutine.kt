/*
 * Decides whether the sync screen has work. It returns up when no user is stored, otherwise counts
 * four tables off the main thread and, if any has rows, runs CheckUserLimit in the view model's
 * scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

/**
 * Leaves the sync screen when no user is stored or nothing is left to sync,
 * otherwise starts the sync work on the view model's scope.
 */
internal class CheckIfDataLeftCoroutine(private val fragment: SyncFragment) {

    suspend fun invokeSuspend() {
        if (!EGAuth.hasStoredUser()) { fragment.findNavController().navigateUp(); return }

        val db = PastYearQuestionDatabase.getInstance()

        // Each count is a separate IO switch, run one after another, so no query runs on the
        // caller's thread.
        val psCount = withContext(Dispatchers.IO) { db.practiceSessionDao().countSessions() }
        val bkCount = withContext(Dispatchers.IO) { db.bookmarkDao().countGroups() }
        val qnCount = withContext(Dispatchers.IO) { db.questionDao().count() }
        val tsCount = withContext(Dispatchers.IO) { db.testDao().count() }

        // One non-zero count is enough: 0 sessions, 0 groups, 3 questions and 0 tests still
        // proceeds.
        if (psCount != 0 || bkCount != 0 || qnCount != 0 || tsCount != 0) {
            val vm = fragment.syncViewModel
            // The launched job is not awaited, so invokeSuspend returns at once and the work
            // follows the view model's lifetime rather than this call's.
            vm.viewModelScope
                .launch(Dispatchers.IO) { CheckUserLimit(vm) }
        } else {
            fragment.findNavController().navigateUp()
        }
    }
}
