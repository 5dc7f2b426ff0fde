package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.EGPastQuestion

/**
 * Reads the account's cloud quotas (user/limit) into the sync screen's view model: what is left
 * of the test quota and of the bookmark-group quota.
 */
internal suspend fun CheckUserLimit(viewModel: SyncFragment.SyncViewModel) {
    viewModel.uiState.postValue(UiState.loading())
    try {
        val progress = EGPastQuestion.instance.checkUserLimit()
        viewModel.testQuotaLeft.value = (progress.limit?.count ?: 0) - (progress.used?.count ?: 0)
        viewModel.bookmarkGroupQuota.value =
            (progress.limit?.bookmarkGroups ?: 0) - (progress.used?.bookmarkGroups ?: 0)
        viewModel.uiState.postValue(UiState.success(progress))
    } catch (e: ServiceException) {
        viewModel.uiState.postValue(UiState.error(e))
    }
}
