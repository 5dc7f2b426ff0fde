/*
 * Maps an install status code to button text, and while downloading appends a percentage computed
 * from the install state.
 */
package com.tellefen.app.common

import androidx.compose.runtime.State
import com.google.android.play.core.install.InstallState

class InstallStatusText(
    private val installStatus: State<Int?>,
    private val stateDelegate: State<InstallState?>
) : () -> String? {
    override fun invoke(): String? {
        val state = installStatus.value

        return when (state) {
            1 -> "Pending"
            2 -> {
                val installState = HomeFragment.unwrapInstallState(stateDelegate)!!
                // Example: 30 of 120 bytes gives 25.0, shown as "Downloading 25%"; toInt
                // truncates, so 99.9 shows 99.
                val progress = (installState.bytesDownloaded() / HomeFragment.unwrapInstallState(stateDelegate)!!.totalBytesToDownload().toDouble()) * 100
                "Downloading ${progress.toInt()}%"
            }
            3 -> "Installing! Please wait..."
            5 -> "Failed! Please download again"
            // Null and any code not listed fall through to "Ready To Download".
            11 -> "Ready to Install"
            else -> "Ready To Download"
        }
    }
}
