/*
 * Text-change handler for the optional middle-name field. It stores each new value in the shared
 * state and validates only non-empty input. It then sets or clears the error state.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.runtime.MutableState
import com.neetcare.neetquestion.R
import rules.CharClassRule
import rules.RangeRule
import validation.newValidator

class MiddleNameChanged : (String) -> Unit {
    private val middleName: MutableState<String>
    private val middleNameError: MutableState<String?>
    private val fragment: UserProfileChangeNameFragment

    constructor(
        middleName: MutableState<String>,
        middleNameError: MutableState<String?>,
        fragment: UserProfileChangeNameFragment
    ) {
        this.middleName = middleName
        this.middleNameError = middleNameError
        this.fragment = fragment
    }

    override fun invoke(p1: String) {
        val newMiddleName = p1
        // Stored before validation, so the field shows what was typed even when it is invalid.
        this.middleName.value = newMiddleName

        // An empty middle name is allowed and clears the error
        val error = if (newMiddleName.isNotEmpty()) {
            // Non-empty middle names get the same rules as the last name except CharClassRule(3).
            // Any failing rule yields the middle-name requirements message.
            val v = newValidator(newMiddleName)
            val rules = v.rules
            rules.add(CharClassRule(2))
            rules.add(CharClassRule(1))
            rules.add(RangeRule(2, 1))
            rules.add(RangeRule(12, 0))

            if (!v.isValid()) {
                fragment.getString(R.string.auth_middle_name_requirements)
            } else null
        } else null

        this.middleNameError.value = error
    }
}
