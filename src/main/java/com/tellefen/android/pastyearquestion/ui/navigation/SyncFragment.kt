/*
 * Shows the past-year-question sync screen in Compose and starts background sync work. On each
 * resume it asks WorkManager for work carrying the sync worker's tag. Only when none is recorded
 * does it check the stored interval and date preferences, then possibly enqueue a one-time sync
 * that carries the view model's selected bookmark-group and test-group ids. The nested view model
 * turns the database's bookmark and test group streams into counts and selection lists held in
 * Compose state, and the composables read that state to draw group lists. The selections are read
 * when onResume runs, so the request gets whatever lists the collectors have filled by then, which
 * start out empty.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.concurrent.futures.await
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import com.tellefen.android.pastyearquestion.worker.SyncLocalDataWorker
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.SyncProgress
import storage.sharedPreferences as sharedPrefs
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.TimeUnit

class SyncFragment : Fragment() {

    /**
     * Scoped to this fragment, so the same view model and its selections outlive configuration
     * changes while the fragment stays.
     */
    internal val syncViewModel: SyncViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when the view is detached from a window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    SyncFragmentContent(
                        viewModel = syncViewModel,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the view lifecycle scope, so the pending WorkManager query and the later call are
        // cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val localWorks = WorkManager.getInstance(requireContext())
                .getWorkInfosByTag(SyncLocalDataWorker.TAG)
                .await()
            // The list is not filtered by state, so any recorded work with the tag, finished or
            // not, blocks a new enqueue here.
            if (localWorks.isEmpty()) {
                val interval = AppConfig.prefs.syncPaperInterval
                val date = LocalDate.now()
                // With no interval stored, a sync is enqueued on every resume that finds no
                // recorded work.
                if (interval == null) {
                    enqueueSync(
                        bgSubjectIds = syncViewModel.getSelectedBgs(),
                        testSubjectIds = syncViewModel.getSelectedTests(),
                    )
                } else {
                    val lastSync = AppConfig.prefs.lastSyncDate
                    val from = AppConfig.prefs.fromDateSyncPapers
                    // With an interval, a missing last-sync date forces a sync; otherwise a sync
                    // runs only when the days from the stored start date to the last sync, or to
                    // today, exceed the interval.
                    if (lastSync == null) {
                        enqueueSync(
                            bgSubjectIds = syncViewModel.getSelectedBgs(),
                            testSubjectIds = syncViewModel.getSelectedTests(),
                        )
                    } else if (
                        ChronoUnit.DAYS
                            .between(from, lastSync) > interval
                        || ChronoUnit.DAYS
                            .between(from, date) > interval
                    ) {
                        // The start date is moved to today only on this branch. For example, with
                        // interval 7, a start date on the 1st and today the 10th, 9 > 7, so the
                        // start becomes the 10th and sync is enqueued.
                        AppConfig.prefs.saveFromDateSyncPapers(date)
                        enqueueSync(
                            bgSubjectIds = syncViewModel.getSelectedBgs(),
                            testSubjectIds = syncViewModel.getSelectedTests(),
                        )
                    }
                }
            }
            // Runs after the enqueue decision on every resume, whether or not work was enqueued.
            CheckIfDataLeftCoroutine(this@SyncFragment).invokeSuspend()
        }
    }

    /**
     * Kept in the companion so the enqueue logic needs no fragment instance and uses the
     * application-level context from AppConfig.
     */
    companion object WorkEnqueuer {
        const val INITIAL_INDEX = 0

        /**
         * A null list leaves its key out of the input data, while an empty list still puts an
         * empty array. Returns the new request's id, which is also written to preferences.
         */
        fun enqueueSync(
            bgSubjectIds: List<String>? = null,
            testSubjectIds: List<String>? = null,
        ): UUID {
            // Linear backoff means retries wait 10 s times the attempt count (10 s, 20 s, 30 s…).
            // The network constraint holds the work until a connection exists.
            val request = OneTimeWorkRequestBuilder<SyncLocalDataWorker>()
                .addTag(SyncLocalDataWorker.TAG)
                .setInputData(
                    Data.Builder()
                        .apply {
                            if (bgSubjectIds != null) {
                                putStringArray("_select_bg", bgSubjectIds.toTypedArray())
                            }
                            if (testSubjectIds != null) {
                                putStringArray("_select_tests", testSubjectIds.toTypedArray())
                            }
                        }
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10000L,
                    TimeUnit.MILLISECONDS,
                )
                .setConstraints(
                    Constraints
                        .Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            // enqueue adds a new request each call; nothing here replaces or deduplicates earlier
            // sync work.
            WorkManager
                .getInstance(AppConfig.context)
                .enqueue(request)
            // Overwrites the previously stored id, so the preference always holds the latest
            // enqueued request.
            sharedPrefs(
                "pq.work"
            ).edit {
                putString("sync_local_id", request.id.toString())
            }
            return request.id
        }
    }

    /**
     * The list is empty until the test group flow first emits, because collectAsState starts from
     * emptyList.
     */
    @Composable
    fun TestGroupsContent() {
        val lazyItems = syncViewModel
            .testGroups
            .collectAsState(initial = emptyList())
            .value
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // The quota row shows only when more tests are selected than quota remains. With the
            // default Int.MAX_VALUE it never shows; with 5 selected and 3 left it appears first.
            if (
                syncViewModel
                    .getSelectedTests()
                    .count() > syncViewModel
                    .testQuotaLeft
                    .value
            ) {
                item {
                    QuotaMessageItem(fragment = this@SyncFragment)
                }
            }
            // groupId is the item key, so duplicate ids in one emission make LazyColumn throw.
            items(
                items = lazyItems,
                key = { it.groupId },
            ) { group ->
                SyncItemsContent(fragment = this@SyncFragment, group = group)
            }
        }
    }

    /**
     * Same layout as the test list, but it draws bookmark groups and compares the selection
     * against bookmarkGroupQuota.
     */
    @Composable
    fun BgGroupsContent() {
        val lazyItems = syncViewModel
            .bgGroups
            .collectAsState(initial = emptyList())
            .value
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            if (
                syncViewModel
                    .getSelectedBgs()
                    .count() > syncViewModel
                    .bookmarkGroupQuota
                    .value
            ) {
                item {
                    BookmarkQuotaItem(fragment = this@SyncFragment)
                }
            }
            items(
                items = lazyItems,
                key = { it.groupId },
            ) { group ->
                PaperItemsContent(fragment = this@SyncFragment, group = group)
            }
        }
    }

    /**
     * Holds screen state in Compose MutableState so composables recompose when counts or
     * selections change.
     */
    class SyncViewModel : ViewModel() {

        /**
         * A Lazy object rather than a delegate, so it is read through value and the database is
         * first fetched when either group flow is built.
         */
        val database = lazy {
            PastYearQuestionDatabase.getInstance()
        }

        /**
         * Starts idle; nothing in this class moves it out of that state.
         */
        val uiState = MutableLiveData(
            UiState.idle<SyncProgress, ServiceException>()
        )

        /**
         * Built once on first access. Each emission updates bgCount and drops the emitted ids from
         * a non-empty selection before the init collector sees it, and that work runs on
         * Dispatchers.Default.
         */
        val bgGroups by lazy {
            database
                .value
                .bookmarkDao()
                .observeAllGroups()
                .onEach {
                    SyncGroupCountUpdater(this@SyncViewModel)(it)
                    withContext(Dispatchers.IO) {
                        bgCount.value = it.count()
                    }
                    it
                        .map {
                            it.groupId
                        }
                        .forEach {
                            // The isNotEmpty check means the first emission leaves an empty
                            // selection untouched, so the collector below can fill it with every
                            // id.
                            if (
                                selectedBgs.value.isNotEmpty()
                                && selectedBgs
                                    .value
                                    .any {
                                        id ->
                                        it == id
                                    }
                            ) {
                                selectedBgs.value = selectedBgs.value.filter {
                                    id ->
                                    it != id
                                }
                            }
                        }
                }
                .flowOn(
                    Dispatchers.Default,
                )
        }

        /**
         * Converts the test group LiveData to a flow; the LiveData observer underneath runs on the
         * main thread.
         */
        val testGroups by lazy {
            database
                .value
                .testGroupDao()
                .getGroupsLiveData()
                .asFlow()
        }

        /**
         * Holds the group ids passed to the sync worker under "_select_bg". Entries are removed
         * once those groups appear in the database.
         */
        val selectedBgs: MutableState<List<String>> = mutableStateOf(
            value = emptyList(),
        )

        val selectedTests: MutableState<List<String>> = mutableStateOf(
            value = emptyList(),
        )

        /**
         * These getters return the current list snapshot, not a live view.
         */
        fun getSelectedBgs() = selectedBgs.value

        fun getSelectedTests() = selectedTests.value

        /**
         * Row counts for each list, rewritten on every emission of the matching flow.
         */
        val bgCount = mutableStateOf(0)
        val testCount = mutableStateOf(0)

        /**
         * These selected counts start at zero and are not updated anywhere in this class.
         */
        val bgSelectedCount = mutableStateOf(
            value = 0,
        )

        val testSelectedCount = mutableStateOf(
            value = 0,
        )

        /**
         * What is left of the cloud quotas, from user/limit (CheckUserLimit).
         */
        val testQuotaLeft = mutableStateOf(Int.MAX_VALUE)
        /**
         * Starts unlimited, like testQuotaLeft, so BgGroupsContent shows no quota row until it is
         * lowered.
         */
        val bookmarkGroupQuota = mutableStateOf(Int.MAX_VALUE)

        /**
         * Starts both collectors as soon as the view model exists, and they run until
         * viewModelScope is cancelled.
         */
        init {
            viewModelScope
                .launch(
                    Dispatchers.Default,
                ) {
                    // collectLatest cancels an unfinished pass when a newer group list arrives.
                    // Because onEach has already stripped emitted ids, a selection emptied that
                    // way is refilled here with all current ids.
                    launch {
                        bgGroups
                            .collectLatest {
                                withContext(Dispatchers.Main) {
                                    bgCount.value = it.count()
                                }
                                val ids = it.map { it.groupId }
                                // Example: the first emission [a, b] with an empty selection makes
                                // the selection [a, b].
                                if (selectedBgs.value.isEmpty()) {
                                    selectedBgs.value = ids
                                } else {
                                    // Groups that are already stored locally are dropped from the selection
                                    ids.forEach { id ->
                                        if (id in selectedBgs.value) {
                                            selectedBgs.value = selectedBgs.value.filter {
                                                it != id
                                            }
                                        }
                                    }
                                }
                            }
                    }
                    launch {
                        testGroups
                            .collectLatest {
                                withContext(Dispatchers.Main) {
                                    testCount.value = it.count()
                                }
                                val ids = it.map { it.groupId }
                                // The test selection follows the same rule as bookmarks. For
                                // example, a selection of [x, y] followed by an emission of [y]
                                // leaves [x].
                                if (selectedTests.value.isEmpty()) {
                                    selectedTests.value = ids
                                } else {
                                    ids.forEach { id ->
                                        if (id in selectedTests.value) {
                                            selectedTests.value = selectedTests.value.filter {
                                                it != id
                                            }
                                        }
                                    }
                                }
                            }
                    }
                }
        }
    }
}
