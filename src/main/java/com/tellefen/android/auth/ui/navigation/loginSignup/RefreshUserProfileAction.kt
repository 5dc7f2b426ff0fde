/*
 * Click callback that clears the fragment's cached profile and asks TrueCallerManager to fetch the
 * user profile again for that fragment.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import truecaller.TrueCallerManager

class RefreshUserProfileAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        fragment.trueProfile = null
        fragment.authViewModel
        TrueCallerManager.getInstance().getUserProfile(fragment)
    }
}
