package com.tellefen.android.auth.ui.navigation.profile

import authclient.AuthClient
import listeners.Listener

class PasswordChangeClick : () -> Unit {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    /**
     * Sends a password reset through the auth client and passes the result to Listener(12,
     * fragment).
     */
    override fun invoke() {
        (fragment.lazyAuthClient.value as AuthClient).sendPasswordReset().addListener(Listener(12, fragment))
    }
}
