/*
 * Text-change handler for the last-name field. It stores each new value in the shared state, then
 * builds a fresh validator with three character-class rules and two range rules. It sets or clears
 * the error state from the result.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.runtime.MutableState
import com.neetcare.neetquestion.R
import rules.CharClassRule
import rules.RangeRule
import validation.newValidator

class LastNameChanged : (String) -> Unit {
    private val lastName: MutableState<String>
    private val lastNameError: MutableState<String?>
    private val fragment: UserProfileChangeNameFragment

    constructor(
        lastName: MutableState<String>,
        lastNameError: MutableState<String?>,
        fragment: UserProfileChangeNameFragment
    ) {
        this.lastName = lastName
        this.lastNameError = lastNameError
        this.fragment = fragment
    }

    override fun invoke(p1: String) {
        val newLastName = p1
        // The field value is updated before validation, so invalid input still appears in the
        // field.
        lastName.value = newLastName

        val v = newValidator(newLastName)
        val rules = v.rules
        rules.add(CharClassRule(3))
        rules.add(CharClassRule(2))
        rules.add(CharClassRule(1))
        rules.add(RangeRule(2, 1))
        rules.add(RangeRule(12, 0))

        // Any failing rule yields the last-name requirements message, and passing every rule
        // clears the error to null. An empty value is validated like any other.
        lastNameError.value = if (!v.isValid()) {
            fragment.getString(R.string.auth_last_name_requirements)
        } else null
    }
}
