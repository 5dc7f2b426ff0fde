/*
 * Sets LinkMovementMethod on the binding's root text view so that links in its text respond to
 * taps.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.text.method.LinkMovementMethod
import com.tellefen.android.auth.databinding.AuthPrivacyLinkTextBinding

object EnableLinkMovement : (AuthPrivacyLinkTextBinding) -> Unit {
    override fun invoke(binding: AuthPrivacyLinkTextBinding) {
        binding.root.movementMethod = LinkMovementMethod.getInstance()
    }
}
