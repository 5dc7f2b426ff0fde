/*
 * Shows the home list only while the subjects state is a success, with subjects and tracking data
 * each read as a list that is empty when the data is null. The error view and controller always
 * get the subjects state, and the retry relaunches refreshSubjects on the IO dispatcher.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The tracker's home: the exam's subjects, each with its tracking, once they are loaded; the error
 * views get the same subjects state, with a retry that loads them again.
 */
@Composable
fun TrackingHomeContent(fragment: TrackingHomeFragment) {
    val viewModel = fragment.viewModel
    val state = viewModel.subjects.collectAsState()
    val tracking = viewModel.trackingStatus.collectAsState()
    if (state.value.isSuccess()) {
        val subjects = remember(state.value) { derivedStateOf { state.value.data.orEmpty() } }
        // Tracking status is not gated on success: while it has no data, the subjects still show
        // with an empty tracking list.
        val trackingData = remember(tracking.value) { derivedStateOf { tracking.value.data.orEmpty() } }
        LazyColumn(
            contentPadding = PaddingValues(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = HomeLazyColumnContent(subjects, trackingData, fragment)
        )
    }
    ErrorView(Modifier, state.value)
    ErrorControllerCompose(Modifier, state.value, ErrorController.ComposeConfig(actionTextResId = R.string.action_retry) {
        // Launched in viewModelScope, so the refresh outlives this composition and is cancelled
        // only when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.refreshSubjects() }
    })
}
