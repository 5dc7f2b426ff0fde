/*
 * Builds the update prompt as a centred column with an image, a required-or-available title, the
 * installed version and action buttons. The Update button always shows and opens the store
 * listing. Skip appears only when the update is optional and leaves through OnExitClick, so a
 * required update shows only the Update button.
 */
package com.tellefen.android.design.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.core.AppConfig
import app.ui.flyImageUrl

@Composable
fun UpdateStatusContent(
    isRequired: Boolean,
    activity: UpdateStatusActivity
) {

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // One size drives both the requested image width and the displayed box, for example 90.dp
        // each way.
        val size = 90.dp

        AsyncImage(
            model = "https://assets.cdn.example/fly/@width/image/system-update.png".flyImageUrl(size),
            contentDescription = null,
            modifier = Modifier
                .width(size)
                .height(size)
        )

        Text(
            if (isRequired) "Update Required" else "Update Available",
            style = MaterialTheme.typography.h6
        )

        Text(
            text = "Current version: ${AppConfig.applicationVersionName}",
            style = MaterialTheme.typography.body2
        )

        // Remembered per activity, so recomposition reuses the same click handler; passing a
        // different activity creates a new one.
        val onRetry = remember(activity) { OnRetryClick(activity) }
        Button(
            onClick = onRetry
        ) {
            Text(
                text = "Update"
            )
        }

        if (isRequired.not()) {
            val onExit = remember(activity) { OnExitClick(activity) }
            OutlinedButton(
                onClick = onExit
            ) {
                Text(
                    text = "Skip"
                )
            }
        }
    }
}
