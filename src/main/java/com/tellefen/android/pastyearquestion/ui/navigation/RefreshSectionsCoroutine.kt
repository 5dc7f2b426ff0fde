/*
 * Refreshes the mock-test sections by first syncing the test session and then fetching series info
 * for every test in the loaded sections. It then stores the sections again together with that info
 * as a success state. Any service failure in either step waits 4 seconds and starts over, and the
 * loop keeps going only while the scope is active and the state counts as loaded.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.impl.GetTestSeriesInfoCoroutine
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import repository.TestsRepository
import util.isLoaded

class RefreshSectionsCoroutine(
    private val viewModel: SubjectsAndPapersFragment.ViewModel,
    private val testViewModel: TestViewModel,
) : suspend (CoroutineScope) -> Unit {
    // Retries after a 4 second pause whenever the service fails.
    override suspend fun invoke(scope: CoroutineScope) {
        // Rechecked after every failure, so cancelling the scope or a state change ends the
        // retries.
        while (scope.isActive && viewModel.state.value.isLoaded()) {
            try {
                // When there is no session, the sync is skipped and the fetch still runs.
                testViewModel.session?.let { session -> TestsRepository.syncSession(session)
                }
            } catch (e: ServiceException) {
                delay(4000L)
                continue
            }
            try {
                // The sections are read again on each pass, so each retry uses the latest loaded
                // state.
                val sections = viewModel.state.value?.value?.sections.orEmpty()
                // This flattens sections to groups to tests and deduplicates the ids. For example,
                // ids a, b, a become {a, b}.
                val testIds = sections.flatMap {
                    it.groups
                }.flatMap {
                    it.tests
                }.map {
                    it.testId
                }.toSet()
                // With no sections there is nothing to fetch, so the coroutine ends without
                // touching the state.
                if (sections.isEmpty()) return

                // The fetch runs on the IO dispatcher, and the result comes back to the caller's
                // context before the state is written.
                val testsInfo = withContext(
                    Dispatchers.IO,
                    GetTestSeriesInfoCoroutine(testIds = testIds.toList())
                )
                // This keeps the same sections and attaches the fetched info.
                viewModel.state.value = UiState.success(
                    SubjectsAndPapersFragment.ViewModel.MockTestsData(
                        sections = sections,
                        info = testsInfo
                    )
                )
            } catch (e: ServiceException) {
                delay(4000L)
                continue
            }
            // The first full success ends the coroutine.
            return
        }
    }
}
