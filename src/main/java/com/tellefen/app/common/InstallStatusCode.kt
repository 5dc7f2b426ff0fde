/*
 * Picks the status to show. If the update info reports 11, that value is used. Otherwise the live
 * install state's status is used, or null when there is no install state.
 */
package com.tellefen.app.common

import androidx.compose.runtime.State
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState

class InstallStatusCode(
    private val updateInfo: State<AppUpdateInfo?>,
    private val stateDelegate: State<InstallState?>
) : () -> Int? {
    override fun invoke(): Int? {
        // A null update info fails this check and falls to the install state.
        val status = if (updateInfo.value?.installStatus() == 11) {
            updateInfo.value?.installStatus() ?: return null
        } else {
            val installState = HomeFragment.unwrapInstallState(stateDelegate) ?: return null
            installState.installStatus()
        }

        return status
    }
}
