package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.core.ui.isSuccess
import sync.SyncProgress

/**
 * This is true once the state has loaded and usage has reached the limit. A limit of 10 with
 * usage 10 gives true, and so do two missing counts (0 <= 0).
 */
class UserLimitReached(private val userLimitDelegate: MutableState<UiState<Pair<SyncProgress, TestEntity>, ServiceException>>) :
    kotlin.Function0<Boolean> {
    // Missing limit or usage counts as 0.
    override fun invoke() =
        (userLimitDelegate.value
            .isSuccess && (userLimitDelegate.value.value?.first?.limit?.count
            ?: 0) <= (userLimitDelegate.value.value?.first?.used?.count ?: 0))
}
