package com.tellefen.android.auth.ui.navigation.profile

import com.tellefen.android.design.navigateWithOptions
import ktx.navControllerOf

class DateOfBirthClick : () -> Unit {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    override fun invoke() {
        // Opens the date-of-birth update screen, reusing it if it is already on top.
        navControllerOf(fragment).navigateWithOptions("auth-profile-update-dob", DefaultNavigationConfig)
    }
}
