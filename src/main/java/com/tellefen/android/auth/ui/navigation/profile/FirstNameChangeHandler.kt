package com.tellefen.android.auth.ui.navigation.profile

import af.b_2
import af.c_2
import androidx.compose.runtime.MutableState
import com.neetcare.neetquestion.R

/**
 * Handles first name text changes with validation.
 */
internal class FirstNameChangeHandler(
    private val firstName: MutableState<String>,
    private val firstNameError: MutableState<String?>,
    private val fragment: UserProfileChangeNameFragment
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // The field keeps every keystroke, even invalid ones; only the error text reflects
        // validation.
        firstName.value = newValue
        // A fresh validator per change keeps rules from piling up across edits.
        val validator = y8.a_2.P0(newValue)
        validator.b.add(b_2(3))
        validator.b.add(b_2(2))
        validator.b.add(b_2(1))
        validator.b.add(c_2(2, 1))
        validator.b.add(c_2(12, 0))
        // Null means valid; any failed rule shows the one shared requirements message.
        firstNameError.value = if (validator.a()) null
        else fragment.getString(R.string.auth_first_name_requirements)
    }
}
