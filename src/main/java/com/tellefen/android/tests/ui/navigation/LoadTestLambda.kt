/*
 * Launches test loading in the view model's scope, which ties the loading's lifetime to that view
 * model.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadTestLambda(
    private val fragment: PrepareTestFragment
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        // A missing id key yields an empty string. requireArguments throws when the fragment has
        // no argument bundle.
        val id = fragment.requireArguments().getString("id", "")
        val testViewModel = fragment.testViewModel.value
        viewModel.viewModelScope.launch(block = LoadTestCoroutine(viewModel, id, testViewModel))
    }

}
