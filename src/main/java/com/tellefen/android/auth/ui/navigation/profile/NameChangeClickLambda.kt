package com.tellefen.android.auth.ui.navigation.profile

import androidx.navigation.fragment.findNavController
import com.tellefen.android.design.navigateWithOptions

/**
 * Handles user interaction to navigate to the change name screen.
 * Responsible for navigating to the corresponding fragment when triggered.
 */
internal class NameChangeClickLambda(private val fragment: UserProfileFragment) : () -> kotlin.Unit {

    /**
     * Fired by the name row's action; the route string must match a nav graph destination.
     */
    override fun invoke() {
        fragment.findNavController().navigateWithOptions(
            "auth-profile-change-name", DefaultNavOptions2,
        )
    }
}
