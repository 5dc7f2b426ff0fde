/*
 * Save handler for the name-change screen. It snapshots the first, last and middle name states and
 * launches the view model's submitNameChange with them in viewModelScope.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SaveNameClick : () -> Unit {
    private val fragment: UserProfileChangeNameFragment
    private val firstName: MutableState<String>
    private val lastName: MutableState<String>
    private val middleName: MutableState<String>

    constructor(
        fragment: UserProfileChangeNameFragment,
        firstName: MutableState<String>,
        lastName: MutableState<String>,
        middleName: MutableState<String>
    ) {
        this.fragment = fragment
        this.firstName = firstName
        this.lastName = lastName
        this.middleName = middleName
    }

    override fun invoke() {
        val viewModel = fragment.viewModel
        // Values are read before launching, so the submission uses the names as they were at tap
        // time. viewModelScope keeps the call running until the view model is cleared.
        val firstNameValue = firstName.value
        val lastNameValue = lastName.value
        val middleNameValue = middleName.value

        viewModel.viewModelScope.launch {
            viewModel.submitNameChange(firstNameValue, lastNameValue, middleNameValue)
        }
    }
}
