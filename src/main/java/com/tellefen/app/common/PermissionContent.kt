/*
 * Compose card asking for notification permission, built from the same four values it passes on to
 * NotificationPermissionClick. The explanation text switches on
 * permissionState.status.shouldShowRationale, and the button row pairs a skip action with the
 * allow action. Skip only records the time through SavePermissionTimeAction, while allow also
 * requests permission or opens settings. Both actions write the current time to the same
 * last_perm_time preference, so either click updates that value.
 */
package com.tellefen.app.common

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.neetcare.neetquestion.R

/** Notification permission card: an explanation text above a row with the skip and allow buttons. */
@OptIn(ExperimentalPermissionsApi::class)
class PermissionContent(
    private val prefTime: Long,
    private val pref: SharedPreferences,
    private val fragment: HomeFragment,
    private val permissionState: PermissionState
) {
    /**
     * Called inside composition; the condition and both click handlers are rebuilt each time this
     * runs, so they follow the current permissionState.
     */
    @Composable
    operator fun invoke() {
        // Column holding the text and the button row
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // shouldShowRationale is false both before the first request and when the system will
            // no longer show a rationale, so the second text covers both.
            if (permissionState.status.shouldShowRationale) {
                Text("Notification permission is required for some features to work properly, Please allow us notification permission.")
            } else {
                Text("Please enable notification for important reminders, notices, personalized suggestions etc...")
            }

            // Row with the skip and allow buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Skip stores the time without requesting anything; skipButton and imInButton are
                // passed in unchanged as the button contents.
                TextButton(onClick = SavePermissionTimeAction(pref), content = skipButton)
                // One button handles both cases: the system request, or a toast followed by app
                // settings. Green from resources with white content, for the allow button only.
                Button(
                    onClick = NotificationPermissionClick(prefTime, pref, fragment, permissionState),
                    modifier = Modifier.widthIn(min = 120.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.md_green_500),
                        contentColor = Color.White
                    ),
                    content = imInButton
                )
            }
        }
    }
}
