package com.tellefen.android.auth.ui.navigation.profile

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PasswordChangeClick : () -> Unit {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    /**
     * Asks the auth client for a reCAPTCHA token and passes the result to
     * changePasswordCoroutine.
     */
    override fun invoke() {
        fragment.lazyAuthClient.value.verifyWithRecaptcha(RECAPTCHA_SITE_KEY).addOnCompleteListener { task ->
            fragment.lifecycleScope.launch { fragment.changePasswordCoroutine(task) }
        }
    }
}
