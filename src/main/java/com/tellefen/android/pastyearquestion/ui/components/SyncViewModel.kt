/*
 * Turns database row counts and sign-in state into Compose state for a sync screen. Two coroutines
 * started in init combine Room count flows: one also needs a signed-in user and drives isSyncing,
 * the other counts only bookmark groups and tests and drives hasPending. syncEnabled and
 * shouldOpenSyncData mirror those two values. A listener is registered on the "pq.work"
 * preferences at construction and removed in onCleared.
 */
package com.tellefen.android.pastyearquestion.ui.components

import android.content.SharedPreferences
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.AppConfig
import com.tellefen.android.core.services.app.PreferenceChangeListener
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import storage.sharedPreferences as newSharedPrefs
import java.util.UUID

class SyncViewModel : ViewModel() {
    private val database by lazy {
        PastYearQuestionDatabase.getInstance()
    }

    private val workPrefs by lazy { newSharedPrefs("pq.work") }

    var totalCount by mutableStateOf<Int?>(null)
    var isSyncing by mutableStateOf(false)
    /**
     * Stays null until the second collector's first emission, so "not yet known" differs from
     * false.
     */
    var hasPending by mutableStateOf<Boolean?>(null)

    val syncEnabled = derivedStateOf { isSyncing }
    val shouldOpenSyncData = derivedStateOf { hasPending }

    /**
     * The sync work whose id the sync screen kept under "sync_local_id".
     */
    val syncWorkInfo = mutableStateOf<LiveData<WorkInfo>?>(null)

    private fun loadSyncWorkInfo() {
        // A missing id leaves syncWorkInfo null; a stored string that is not a valid UUID makes
        // UUID.fromString throw.
        syncWorkInfo.value = workPrefs.getString("sync_local_id", null)?.let {
            WorkManager.getInstance(AppConfig.context).getWorkInfoByIdLiveData(UUID.fromString(it))
        }
    }

    /**
     * Kept in a field so the same instance can be unregistered in onCleared, and because
     * SharedPreferences holds its listeners only weakly.
     */
    private val listener = PreferenceChangeListener(2, this)

    init {
        workPrefs.registerOnSharedPreferenceChangeListener(listener)
        loadSyncWorkInfo()

        viewModelScope.launch {
            // Example: 3 questions, 0 sessions, 1 group and 0 tests give 4, so isSyncing becomes
            // true with a user and false without one. flowOn moves the upstream work to IO, while
            // collect writes the state on the viewModelScope dispatcher.
            launch {
                // Syncing is shown while any item is waiting and a user is signed in.
                combine(
                    combine(
                        combine(
                            database.questionDao().observeCount(),
                            database.practiceSessionDao().observeSessionCount()
                        ) { a, b -> a + b },
                        database.bookmarkDao().observeGroupCount()
                    ) { a, b -> a + b },
                    database.testDao().observeTestCount()
                ) { a, b ->
                    a + b
                }.combine(EGAuth.getUserLiveData().asFlow()) { count, user ->
                    count > 0 && user != null
                }.flowOn(Dispatchers.IO).collect { isSyncing = it }
            }

            launch {
                // Example: 0 groups and 2 tests give 2, so hasPending becomes true; questions and
                // sessions are ignored here.
                combine(
                    database.bookmarkDao().observeGroupCount(),
                    database.testDao().observeTestCount()
                ) { a, b -> a + b }
                    .collect { hasPending = it > 0 }
            }
        }
    }

    override fun onCleared() {
        workPrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
