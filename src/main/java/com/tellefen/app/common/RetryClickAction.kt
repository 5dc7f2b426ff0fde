package com.tellefen.app.common


// Lambda for viewModel action
internal class RetryClickAction(val fragment: HomeFragment): () -> Unit {
    /**
     * Asks the activity's EGManagerViewModel for the exam features again.
     */
    override fun invoke() {
        fragment.appViewModel.refreshExamFeatures()
    }
}
