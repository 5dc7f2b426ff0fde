package com.tellefen.app.common

import com.tellefen.android.core.services.app.AppManagerViewModel

// Lambda for viewModel action
internal class RetryClickAction(val fragment: HomeFragment): () -> Unit {
    /**
     * Needs appViewModel to hold an AppManagerViewModel, otherwise the cast fails.
     */
    override fun invoke() {
        (fragment.appViewModel.value as AppManagerViewModel).refreshExamFeatures()
    }
}
