package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import ktx.scopeOf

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
        val viewModel = fragment.viewModel.value as UserProfileChangeNameFragment.ChangeNameViewModel
        // Values are read at click time, so the save uses the text as it stands when pressed.
        val firstNameValue = firstName.value
        val lastNameValue = lastName.value
        val middleNameValue = middleName.value

        // The update is launched in a scope taken from the view model, not from the fragment.
        scopeOf(viewModel).launch(
            block = UpdateNameSuspendLambda(viewModel, firstNameValue, lastNameValue, middleNameValue, null)
        )
    }
}
