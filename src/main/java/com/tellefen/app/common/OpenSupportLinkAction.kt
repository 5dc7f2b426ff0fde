/*
 * Opens the Telegram support link in a custom tab from the fragment's context; requireContext
 * throws when detached.
 */
package com.tellefen.app.common

import android.net.Uri
import com.tellefen.android.core.extensions.openCustomTab

/** Opens the Telegram support link. */
class OpenSupportLinkAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireContext().openCustomTab(
            Uri.parse("https://t.me/sample_support")
        )
    }
}
