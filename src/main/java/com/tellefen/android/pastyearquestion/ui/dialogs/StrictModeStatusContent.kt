/*
 * Renders the strict-mode checklist for a TestStrictModeViolatedDialog and drives its auto-submit
 * countdown. Three rows each observe a LiveData as state and show a green check or red cancel
 * icon: airplane mode reads requiredState, internet reads ConnectionCheck.connected and bluetooth
 * reads violationState. The view model's validity decides whether the red warning appears and keys
 * a LaunchedEffect running strictModeCountdown. That coroutine and the warning read one saveable
 * counter of seconds spent, which the coroutine raises each second and resets once validity is no
 * longer false.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.pluralize
import com.neetcare.neetquestion.R
import network.ConnectionCheck

@Composable
fun StrictModeStatusContent(dialog: TestStrictModeViolatedDialog) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Before the LiveData first emits, the value is null, so the row shows the red cancel
        // icon; only an exact true turns it green.
        val isAirplaneModeEnabled by dialog.viewModel.requiredState.observeAsState()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = if (isAirplaneModeEnabled == true)
                    Icons.Filled.CheckCircle
                else Icons.Filled.Cancel,
                contentDescription = "Airplane Mode Enabled",
                tint = colorResource(id = if (isAirplaneModeEnabled == true) R.color.md_green_500 else R.color.md_red_500)
            )
            Text("Airplane Mode Enabled")
        }

        val isInternetConnected by ConnectionCheck.connected.observeAsState()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Green only when the connection is known to be off: both null and true show red.
            Icon(
                imageVector = if (isInternetConnected == false)
                    Icons.Filled.CheckCircle
                else Icons.Filled.Cancel,
                contentDescription = "Disable Internet Connection",
                tint = colorResource(id = if (isInternetConnected == false) R.color.md_green_500 else R.color.md_red_500)
            )
            Text("Disable Internet Connection")
        }

        val isBluetoothEnabled by dialog.viewModel.violationState.observeAsState()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Although named for bluetooth, the value comes from violationState, and the row turns
            // green only when it is exactly false.
            Icon(
                imageVector = if (isBluetoothEnabled == false)
                    Icons.Filled.CheckCircle
                else Icons.Filled.Cancel,
                contentDescription = "Bluetooth Turned Off",
                tint = colorResource(id = if (isBluetoothEnabled == false) R.color.md_green_500 else R.color.md_red_500)
            )
            Text("Bluetooth Turned Off")
        }

        val conditionEnabled = dialog.viewModel.validity.observeAsState()
        // Survives recreation through rememberSaveable, so a restarted countdown continues from
        // the saved count instead of from zero.
        val timeSpent = rememberSaveable { mutableStateOf(0) }

        if (conditionEnabled.value == false) {
            // Remaining seconds are 10 minus the counter; after 3 ticks it shows 7, and it falls
            // to 0 just before submission.
            Text(
                "You have ${(10 - timeSpent.value)} ${(10 - timeSpent.value).pluralize("second")} to turn off bluetooth, disable internet connection and enable airplane mode else your test will be automatically submitted.",
                color = colorResource(R.color.md_red_500),
                style = MaterialTheme.typography.caption
            )
        }

        // A change in validity cancels the running countdown and starts a new one; a true or null
        // value resets the counter, so a later false counts from zero again.
        LaunchedEffect(conditionEnabled.value) {
            strictModeCountdown(dialog, conditionEnabled, timeSpent)
        }
    }
}
