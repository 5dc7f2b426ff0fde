/*
 * When invoked, it navigates from the profile screen to the gender update route, using single-top
 * launch so repeated taps do not stack duplicate destinations.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.navigation.fragment.findNavController
import com.tellefen.android.design.navigateWithOptions

/**
 * Navigates to the gender change screen.
 */
internal class GenderClickHandler(private val fragment: UserProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateWithOptions("auth-profile-update-gender") {
            launchSingleTop = true
        }
    }
}
