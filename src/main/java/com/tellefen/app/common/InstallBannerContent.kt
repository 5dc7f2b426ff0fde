/*
 * Draws a round green button with white text inside an animated visibility scope, for the update
 * banner. A click runs InstallOrUpdateAction with the install status, update info and fragment.
 * The label comes from InstallButtonLabel over the same install status state. The label state is
 * remembered per status value, so a new status rebuilds it and other recompositions reuse it.
 */
package com.tellefen.app.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.neetcare.neetquestion.R

@Composable
fun AnimatedVisibilityScope.InstallBannerContent(
    installStatus: State<Int?>,
    updateInfo: State<AppUpdateInfo?>,
    fragment: HomeFragment
) {
    // The 110 dp minimum width keeps the button from shrinking around a short label.
    Button(
        onClick = InstallOrUpdateAction(installStatus, updateInfo, fragment),
        modifier = Modifier.widthIn(min = 110.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 1.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.md_green_500),
            contentColor = Color.White
        ),
        contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 4.dp),
        content = {
            val buttonText = remember(installStatus.value) {
                // derivedStateOf caches the label and computes it again only when a State read
                // inside InstallButtonLabel changes, so Text recomposes just for a new label.
                derivedStateOf(InstallButtonLabel(installStatus))
            }
            Text(
                text = buttonText.value,
                style = MaterialTheme.typography.caption
            )
        }
    )
}
