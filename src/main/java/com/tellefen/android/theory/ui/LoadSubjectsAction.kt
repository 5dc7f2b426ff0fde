/*
 * Click action that launches a job on the fragment view model's viewModelScope with
 * Dispatchers.IO, so the job is cancelled when that view model is cleared.
 */
package com.tellefen.android.theory.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadSubjectsAction(
    private val fragment: SubjectsFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
            LoadSubjectsCoroutine(
                fragment.viewModel
            )
        }
    }
}
