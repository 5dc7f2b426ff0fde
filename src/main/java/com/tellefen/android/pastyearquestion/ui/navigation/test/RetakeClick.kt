/*
 * Retry action for a retake test: it asks the fragment's view model to load its resource again,
 * passing the test id, in viewModelScope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

class RetakeClick(private val fragment: RetakeTestFragment) : kotlin.Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit {
        fragment.viewModel.resourceState.load(
            fragment.viewModel.viewModelScope,
            bundleOf("testId" to fragment.testId)
        )
    }
}
