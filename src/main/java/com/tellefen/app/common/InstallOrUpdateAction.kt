/*
 * Click handler for the in-app update button that reads both observed states at the moment it is
 * invoked. If the update is already downloaded, it completes the update and returns. Otherwise,
 * when update info is present, it starts a flexible update flow from the fragment's activity.
 */
package com.tellefen.app.common

import androidx.compose.runtime.State
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus

internal class InstallOrUpdateAction(
    private val installStatus: State<Int?>,
    private val updateInfo: State<AppUpdateInfo?>,
    private val fragment: HomeFragment
) : Function0<Unit> {
    override fun invoke() {
        if (installStatus.value == InstallStatus.DOWNLOADED) {
            fragment.homeViewModel.updateManager.value.completeUpdate()
            return
        }

        // With no update info yet, a click does nothing.
        updateInfo.value?.let { info ->
            fragment.homeViewModel.updateManager.value.startUpdateFlow(
                info,
                fragment.requireActivity(),
                AppUpdateOptions.defaultOptions(
                    AppUpdateType.FLEXIBLE
                )
            )
        }
    }
}
