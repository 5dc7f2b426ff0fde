package com.tellefen.android.auth.ui.navigation.profile

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LaunchInLifecycleScope : () -> Unit {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    override fun invoke() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Sign-out is launched in a scope taken from the view's lifecycle owner, not from the
        // fragment itself.
        viewLifecycleOwner.lifecycleScope.launch(block = SignOutSuspendLambda(fragment))
    }
}
