/*
 * Gives the update button caption from the observed install status: "Install" once the download
 * has finished, otherwise "Download".
 */
package com.tellefen.app.common

import androidx.compose.runtime.State
import com.google.android.play.core.install.model.InstallStatus

internal class InstallButtonLabel(
    private val installStatus: State<Int?>
) : Function0<String> {
    override fun invoke(): String {
        return if (installStatus.value == InstallStatus.DOWNLOADED) "Install" else "Download"
    }
}
