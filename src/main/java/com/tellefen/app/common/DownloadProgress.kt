/*
 * Gives download progress as bytes downloaded over total bytes, or null when no download is under
 * way or the total is not known.
 */
package com.tellefen.app.common

import androidx.compose.runtime.State
import com.google.android.play.core.install.InstallState

class DownloadProgress(private val stateDelegate: State<InstallState?>) : () -> Float? {
    override fun invoke(): Float? {
        val state = HomeFragment.unwrapInstallState(stateDelegate)
        // Only status 2, which InstallStatusText labels as downloading, goes on; a null state also
        // returns null.
        if (state?.installStatus() != 2) {
            return null
        }
        val state2 = HomeFragment.unwrapInstallState(stateDelegate)
        val bytesDownloaded = state2?.bytesDownloaded() ?: 0L
        val state3 = HomeFragment.unwrapInstallState(stateDelegate)
        val totalBytes = state3?.totalBytesToDownload() ?: 0L
        // Example: 30 of 120 bytes gives 0.25, while a total of zero or less gives null.
        return if (totalBytes > 0) {
            val fraction = (bytesDownloaded.toDouble() / totalBytes).toFloat()
            if (fraction.isNaN()) 0f else fraction
        } else {
            null
        }
    }
}
