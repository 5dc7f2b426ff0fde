/*
 * Shows a Compose screen backed by a view model that loads exam subjects and their tracking status
 * into two state flows. Each resume launches loadSubjects on the IO dispatcher. A full load
 * resolves the exam from user preferences, stores its id, loads tracking status and then publishes
 * the subject list. Once subjects are loaded and the id is set, later calls refresh only tracking
 * status. loadTrackingStatus relies on examId having been set by loadSubjects.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import com.tellefen.android.tools.Tracking
import com.google.accompanist.themeadapter.material.MdcTheme
import app.exam.Subject
import app.prefs.UserPreferences
import tracking.SubjectTracking as TrackingSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TrackingHomeFragment : Fragment() {

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    val viewModel: TrackingViewModel by viewModels()

    class TrackingViewModel() : ViewModel() {

        val subjectsState = MutableStateFlow<UiState<List<Subject>, ServiceException>>(UiState.loading())
        // Points to the same mutable flow object as subjectsState, not a read-only view of it.
        val subjects = subjectsState

        val trackingState = MutableStateFlow<UiState<List<TrackingSubject>, ServiceException>>(UiState.loading())
        val trackingStatus = trackingState

        // Set only in loadSubjects, because lateinit reads before that throw.
        private lateinit var examId: String

        suspend fun loadSubjects() {
            // Subjects already present: only the tracking status is refreshed
            if (subjectsState.value.isSuccess() && ::examId.isInitialized) {
                return loadTrackingStatus()
            }

            try {
                val exam = EGMetadata.getExam(
                    UserPreferences.getExam(),
                    UserPreferences.getCurrency(),
                    UserPreferences.getExamGroup()
                )

                // With no exam, both flows report empty success and examId stays unset, so the
                // next resume runs the full load again.
                if (exam == null) {
                    subjectsState.value = UiState.success(emptyList())
                    trackingState.value = UiState.success(emptyList())
                    return
                }

                examId = exam.id

                // Tracking errors are handled inside loadTrackingStatus, so the subject list below
                // is still published when tracking fails.
                loadTrackingStatus()

                subjectsState.value = UiState.success(
                    EGMetadata.getSubjects(
                        UserPreferences.getCurrency(),
                        UserPreferences.getExamGroup(),
                        UserPreferences.getExam(),
                        "tracking"
                    )
                )
            } catch (e: ServiceException) {
                // Only the subject state shows the error; the tracking state keeps whatever it
                // last held.
                subjectsState.value = UiState.error(e)
            }
        }

        suspend fun loadTrackingStatus() {
            // Captured before switching to loading. From a success state, a first failure pauses
            // and retries, the retry sees loading, and a second failure shows the error, so there
            // is at most one retry. From the initial loading state, a failure is shown at once.
            val wasLoading = trackingState.value.isLoading()
            if (!trackingState.value.isLoading()) {
                trackingState.value = UiState.loading()
            }

            try {
                val trackedSubjects = Tracking.getSubjects(examId)
                trackingState.value = UiState.success(trackedSubjects)
            } catch (e: ServiceException) {
                // If the state was already loading when this call started, the error is shown;
                // otherwise this branch waits 500 ms and calls again.
                if (wasLoading) {
                    trackingState.value = UiState.error(e)
                } else {
                    // Keep the shown data and retry after a short pause
                    delay(500)
                    loadTrackingStatus()
                }
            }

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    TrackingHomeContent(this@TrackingHomeFragment)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val viewModel = viewModel
        // The load runs in the view model's scope, so it is cancelled only when the view model is
        // cleared, not when the view goes away.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadSubjects()
        }
    }

}
