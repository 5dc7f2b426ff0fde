package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata

suspend fun loadStats(viewModel: ChapterPYQStatsFragment.ViewModel, id: String) {
    // Loading is published before the fetch. Only ServiceException becomes an error state; other
    // exceptions propagate.
    viewModel.mutableUiState.value = UiState.loading()
    try {
        val uiState = viewModel.mutableUiState
        val metadata = EGMetadata.getChapterById(id)
        uiState.value = UiState.success(metadata)
    } catch (e: ServiceException) {
        viewModel.mutableUiState.value = UiState.error(e)
    }
}
