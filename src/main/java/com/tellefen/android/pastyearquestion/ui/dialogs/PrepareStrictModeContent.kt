/*
 * Renders the strict-mode preparation dialog in one of three forms, chosen by the image loader's
 * state: a progress bar while images download, an error view with retry, or a checklist otherwise.
 * The checklist watches airplane mode, network connectivity and Bluetooth through observable
 * values and shows a green tick or a red cross for each. The start button is enabled only when all
 * three checks pass, and tapping it hands off to StartTestNavigation.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.compose.ContentWithDefaultAlpha
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.neetcare.neetquestion.R
import network.ConnectionCheck

@Composable
fun PrepareStrictModeContent(dialog: PrepareStrictModeDialog) {

    // Collecting these flows as state makes the dialog recompose whenever the loading state or the
    // download progress changes.
    val uiState = dialog.viewModel.imageLoader.state.collectAsState()
    val progress = dialog.viewModel.progress.collectAsState()
    val modifier= Modifier.fillMaxWidth().padding(16.dp)

    Column (modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)){
        when {
            // Branches are checked in order; any state that is neither loading nor error falls
            // through to the checklist.
            uiState.value.isLoading() -> {


                Text (
                    text = "Downloading Images",
                    style = MaterialTheme.typography.h6
                )
                // Dividing by 100 scales the progress into the 0 to 1 range the indicator takes,
                // given a 0 to 100 value: 45 becomes 0.45.
                val value = progress.value.div(100)

                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    progress = value,
                    color = colorResource(R.color.md_green_500),
                    strokeCap = StrokeCap.Round
                )

                ContentWithDefaultAlpha {
                    Text(text = "Please wait while the images are downloaded")
                }
            }
            uiState.value.isError() -> {
                // The error view is built from the current state and gets a retry action that
                // calls preLoadImages on the view model again.
                ErrorControllerComposeWithBuilder(state = uiState.value) {
                    it.actionTextResId = R.string.action_retry
                    it.actionListener = { dialog.viewModel.preLoadImages() }
                }
            }
            else -> {

                Text (
                    "Test is ready",
                    style = MaterialTheme.typography.h6
                )

                ContentWithDefaultAlpha {
                    Text(text = "Complete the following steps to start the test")
                }

                // Before the LiveData has a value, observeAsState yields null, which fails the ==
                // true check, so this row shows a red cross.
                val airplaneMode = dialog.viewModel.airplaneMode.observeAsState()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon and its tint come from the same condition, so the symbol and the
                    // color always agree.
                    Icon(
                        imageVector = if (airplaneMode.value == true) Icons.Filled.CheckCircle else Icons.Filled.Cancel,
                        contentDescription = "Airplane Mode Enabled",
                        tint = colorResource(
                            if (airplaneMode.value == true) R.color.md_green_500 else R.color.md_red_500
                        )
                    )
                    Text(text = "Airplane Mode Enabled")
                }

                // Here the check passes on false: connected must read false, and a null value,
                // such as before the first emission, counts as not passing.
                val connection = ConnectionCheck.connected.observeAsState()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = if (connection.value == false) Icons.Filled.CheckCircle else Icons.Filled.Cancel,
                        contentDescription = "Disable Internet Connection",
                        tint = colorResource(
                            if (connection.value == false) R.color.md_green_500 else R.color.md_red_500
                        )
                    )
                    Text(text = "Disable Internet Connection")
                }

                // Bluetooth likewise passes only on an explicit false; true or null shows the red
                // cross.
                val bluetooth = dialog.viewModel.bluetooth.observeAsState()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = if (bluetooth.value == false) Icons.Filled.CheckCircle else Icons.Filled.Cancel,
                        contentDescription = "Bluetooth Turned Off",
                        tint = colorResource(
                            if (bluetooth.value == false) R.color.md_green_500 else R.color.md_red_500
                        )
                    )
                    Text(text = "Bluetooth Turned Off")
                }

                // The test can only start once every strict mode check passes
                val enabled =
                    bluetooth.value == false && connection.value == false && airplaneMode.value == true

                // The button stays disabled until the combined check holds, for example airplane
                // mode true, connected false and Bluetooth false; a single null value keeps it
                // disabled.
                Button(
                    onClick = {
                        StartTestNavigation(dialog)()

                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.md_green_500),
                        contentColor = Color.White
                    ),
                ) {
                    Text(text = "Start test")
                }
            }
        }
    }
}
