/*
 * Click action for an app tile that opens the store listing for the app's id, using the fragment's
 * context.
 */
package com.tellefen.android.metadata.ui

import com.tellefen.android.core.extensions.openPlayStoreListing
import com.tellefen.android.metadata.ui.OurAppsFragment.OurApp

class OurAppsClickHandler(
    private val fragment: OurAppsFragment,
    private val app: OurApp
) : (() -> Unit) {
    override fun invoke() {
        fragment.requireContext().openPlayStoreListing(app.id)
    }
}
