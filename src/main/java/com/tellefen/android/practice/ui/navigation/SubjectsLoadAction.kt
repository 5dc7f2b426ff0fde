/*
 * Starts the subjects loadEmpty call in viewModelScope, so the work lives with the view model
 * rather than the fragment.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.loadEmpty

class SubjectsLoadAction(private val fragment: SubjectsFragment) : () -> Unit {
    override operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.subjects.loadEmpty(viewModel.viewModelScope)
    }
}
