/*
 * Opens the store listing from the update screen, logging the open through PlayStoreOpenLogger.
 */
package com.tellefen.android.design.navigation

import com.tellefen.android.core.extensions.openPlayStoreListing

class OnRetryClick(private val activity: UpdateStatusActivity) : () -> Unit
{
    override fun invoke()
    {
        activity.openPlayStoreListing(block = PlayStoreOpenLogger)
    }
}
