/*
 * Click handler for the notification allow button: it either launches the system permission
 * request or shows a toast and opens this app's settings page, then stores the current time under
 * last_perm_time either way.
 */
package com.tellefen.app.common

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import androidx.core.content.edit
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class NotificationPermissionClick(
    private val prefTime: Long,
    private val pref: SharedPreferences,
    private val fragment: HomeFragment,
    private val permissionState: PermissionState
) : () -> Unit {
    override fun invoke() {
        // Rationale true, or prefTime 0L, takes the request branch; rationale false with any
        // nonzero prefTime goes to settings instead, e.g. prefTime 0L always requests.
        if (permissionState.status.shouldShowRationale || prefTime == 0L) {
            permissionState.launchPermissionRequest()
        } else {
            Toast.makeText(
                fragment.requireContext(),
                "Enable notification from settings!",
                Toast.LENGTH_SHORT
            ).show()
            // Opens the app-details settings screen for this package; requireContext and
            // requireActivity throw if the fragment is not attached.
            val intent =
                Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri =
                Uri.fromParts("package", fragment.requireActivity().packageName, null)
            intent.data = uri
            fragment.startActivity(intent)
        }
        // Same key SavePermissionTimeAction writes; edit here applies asynchronously.
        pref.edit {
            putLong("last_perm_time", System.currentTimeMillis())
        }
    }
}
