/*
 * Inflates the privacy-link layout and wraps its root in a binding. The root must be an
 * AppCompatTextView, or the cast throws.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.tellefen.android.auth.databinding.AuthPrivacyLinkTextBinding
import com.neetcare.neetquestion.R

object PrivacyLinkBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AuthPrivacyLinkTextBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthPrivacyLinkTextBinding {
        // The view is inflated without attaching and added by hand when asked. Passing
        // attachToParent true with a null parent throws at parent!!.
        val root = inflater.inflate(R.layout.auth_privacy_link_text, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        return AuthPrivacyLinkTextBinding(root as AppCompatTextView)
    }
}
