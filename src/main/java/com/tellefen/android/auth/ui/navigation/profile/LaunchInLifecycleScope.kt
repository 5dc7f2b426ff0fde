package com.tellefen.android.auth.ui.navigation.profile

import kotlinx.coroutines.launch
import state.lifecycleScopeOf

class LaunchInLifecycleScope : () -> Unit {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    override fun invoke() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Sign-out is launched in a scope taken from the view's lifecycle owner, not from the
        // fragment itself.
        lifecycleScopeOf(viewLifecycleOwner).launch(block = SignOutSuspendLambda(fragment, null))
    }
}
