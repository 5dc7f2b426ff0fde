/*
 * Retry handler that reloads the groups in the view model's coroutine scope, not the fragment's.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.lifecycle.viewModelScope

class RetryClickAction(
    private val fragment: TaskGroupsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.groups.load(fragment.viewModel.viewModelScope)
    }
}
