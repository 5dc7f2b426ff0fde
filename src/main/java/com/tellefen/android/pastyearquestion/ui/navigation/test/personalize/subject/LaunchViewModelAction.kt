/*
 * Callback that starts loadSubjects in the view model's viewModelScope and returns without
 * waiting. The coroutine is cancelled when the view model is cleared.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LaunchViewModelAction(
    private val viewModel: MultipleSubjectsFragment.ViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { this@LaunchViewModelAction.viewModel.loadSubjects() }
    }
}
