package com.tellefen.android.pastyearquestion.ui.dialogs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.loadRecentSessionInto(
    viewModel: PracticeResumeOrStartOverDialog.ViewModel,
    id: String
) {
    // Stop any load still running before starting a new one
    viewModel.loadJob?.cancelAndJoin()
    // Kept on the view model so the next call can cancel this load first.
    viewModel.loadJob = launch {
        loadRecentSessionState(viewModel, id)
    }
}
