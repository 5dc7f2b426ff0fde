/*
 * Holds the exam feature list as UI state, loads it at creation and reloads it whenever any shared
 * preference changes. The init block registers a kind-0 PreferenceChangeListener that calls
 * refreshExamFeatures on this view model, and onCleared unregisters it. Each refresh cancels the
 * previous job, then sets loading, fetches with the current currency, exam group and exam
 * preferences, and publishes success or error.
 */
package com.tellefen.android.core.services.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.UserPreferences
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class EGManagerViewModel : ViewModel() {
    /**
     * Starting in loading lets observers show a pending state before the first fetch ends.
     */
    private val examFeaturesState = MutableStateFlow<UiState<List<String>, ServiceException>>(UiState.loading())
    val examFeatures: StateFlow<UiState<List<String>, ServiceException>> = examFeaturesState

    private var refreshJob: Job? = null
    /**
     * Kind 0 makes the listener refresh this view model on every preference change, whatever the
     * key.
     */
    private val prefsListener = PreferenceChangeListener(0, this)

    init {
        // Registration comes before the first refresh, so a change made during that fetch also
        // starts a new one.
        UserPreferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(prefsListener)
        refreshExamFeatures()
    }

    override fun onCleared() {
        UserPreferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(prefsListener)
    }

    fun refreshExamFeatures() {
        viewModelScope.launch {
            // Stop any refresh still running before starting a new one
            refreshJob?.cancelAndJoin()
            // The previous job has fully finished cancelling before this one starts, so its late
            // result cannot overwrite this job's state.
            refreshJob = launch {
                // The isActive checks skip state writes once a newer refresh has cancelled this
                // job.
                if (isActive) {
                    examFeaturesState.value = UiState.loading()
                }

                try {
                    if (isActive) {
                        val details = EGAppService.getExamFeatures(
                            UserPreferences.getCurrency(),
                            UserPreferences.getExamGroup(),
                            UserPreferences.getExam()
                        )
                        // A null list from the service becomes an empty list, so success never
                        // carries null.
                        examFeaturesState.value = UiState.success(details.orEmpty())
                    }
                } catch (ex: ServiceException) {
                    if (isActive) {
                        examFeaturesState.value = UiState.error(ex)
                    }
                }
            }
        }
    }
}
