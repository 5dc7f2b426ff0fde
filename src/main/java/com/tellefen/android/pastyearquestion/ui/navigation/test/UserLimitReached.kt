package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.core.ui.isLoading
import sync.SyncProgress

/**
 * This is true only while the state is loading and the limit is strictly above usage. A limit of
 * 10 with usage 10 gives false, and so do two missing counts (0 > 0).
 */
class UserLimitReached(private val userLimitDelegate: MutableState<UiState<Pair<SyncProgress, TestEntity>, ServiceException>>) :
    kotlin.Function0<Boolean> {
    // Missing limit or usage counts as 0.
    override fun invoke() =
        (userLimitDelegate.value
            .isLoading && (userLimitDelegate.value.value?.first?.limit?.count
            ?: 0) > (userLimitDelegate.value.value?.first?.used?.count ?: 0))
}
