/*
 * Wraps a caller's config block. The wrapper clears the literal texts and imageUrl, then picks the
 * drawable, text and subtext resources based on whether ConnectionCheck reports a connection.
 */
package com.tellefen.android.design.views

import com.neetcare.neetquestion.R
import network.ConnectionCheck

class ShowConfigBlock(private val configBlock: (ErrorController.Config) -> Unit) : (ErrorController.Config) -> Unit {
    override operator fun invoke(p1: ErrorController.Config) {
        p1.imageUrl = null
        p1.text = null
        p1.subText = null

        p1.drawableRes = if (ConnectionCheck.isConnected())
        R.drawable.error_unknown_100dp else R.drawable.error_wifi_100dp

        p1.textResId = if (ConnectionCheck.isConnected())
            R.string.http_unknown_error else R.string.http_no_internet_error

        p1.subTextResId = if (ConnectionCheck.isConnected())
            R.string.http_unknown_error_description else R.string.http_no_internet_error_description

        // The caller's block runs last, so its values override the defaults. Example: setting text
        // keeps the chosen textResId, but applyConfig shows the literal text.
        configBlock(p1)
    }
}
