/*
 * Coroutine body that sets the stats view model's UI state to loading, then to success with the
 * chapter metadata looked up by id. A ServiceException becomes an error state; any other exception
 * propagates to the caller.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import kotlinx.coroutines.CoroutineScope

class LoadStatsCoroutine(
    private val viewModel: ChapterPYQStatsFragment.PYQStatsViewModel,
    private val chapterId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    viewModel.mutableUiState.value = UiState.loading()
    try {
        val uiState = viewModel.mutableUiState
        val metadata = EGMetadata.getChapterById(chapterId)
        uiState.value = UiState.success(metadata)
    } catch (e: ServiceException) {
        viewModel.mutableUiState.value = UiState.error(e)
    }
    }
}
