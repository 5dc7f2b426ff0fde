/*
 * Click handler that, given a profile fragment, navigates its nav controller to the
 * "auth-profile-update-dob" route using the shared single-top navigation options.
 */
package com.tellefen.android.auth.ui.navigation.profile

import com.tellefen.android.design.navigateWithOptions
import androidx.navigation.fragment.NavHostFragment

class DateOfBirthClick : () -> Unit {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateWithOptions("auth-profile-update-dob", DefaultNavigationConfig)
    }
}
