/*
 * Acts as the text-change callback for the first-name field. Each edit updates the name state,
 * then runs a fresh validator and writes either null or a localized requirements message into the
 * error state.
 */
package com.tellefen.android.auth.ui.navigation.profile

import rules.CharClassRule
import rules.RangeRule
import validation.newValidator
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
        // The typed value is stored before validation, so the field always shows what the user
        // entered, even when it is invalid.
        firstName.value = newValue
        // A new validator is built on every change, so rules from earlier keystrokes never pile
        // up.
        val validator = newValidator(newValue)
        validator.rules.add(CharClassRule(3))
        validator.rules.add(CharClassRule(2))
        validator.rules.add(CharClassRule(1))
        validator.rules.add(RangeRule(2, 1))
        validator.rules.add(RangeRule(12, 0))
        // Null clears the error; if any rule fails, the shared requirements message is shown.
        firstNameError.value = if (validator.isValid()) null
        else fragment.getString(R.string.auth_first_name_requirements)
    }
}
