/*
 * Decides whether a Play app-update result is published to the owner's updateInfoData. An already
 * downloaded update is always published. An available update is published only if it allows the
 * flexible flow. In every other case nothing is written, so observers keep the previous value.
 */
package com.tellefen.app.common

import com.tellefen.app.common.HomeFragment.UpdateViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateListener(
    private val owner: UpdateViewModel
) : Function1<AppUpdateInfo, Unit> {
    override fun invoke(info: AppUpdateInfo) {
        // A downloaded update is published whatever its availability or allowed type, and the
        // return skips the checks below.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            owner.updateInfoData.value = info
            return
        }
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val isUpdateTypeAllowed = info.isUpdateTypeAllowed(
                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
            )
            // If only other flows are allowed, for example immediate only, the info is dropped and
            // updateInfoData stays unchanged.
            if (isUpdateTypeAllowed) {
                owner.updateInfoData.value = info
            }
        }
    }
}
