/*
 * Renders the body of the expired-pass dialog for the signed-in user, watching the user from
 * EGAuth.userLiveData through Compose state. Under a themed header, the message blocks stack in a
 * spaced, centred column, each with full content alpha. The why-charge link appears only for the
 * older app setup. The renew button sends the dialog's nav controller to the subscription-plans
 * route, using the options block shared from SubscriptionNavOptions.
 */
package com.tellefen.app.common.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.navOptions
import app.core.AppConfig
import com.tellefen.android.auth.EGAuth

@Composable
internal fun PassRequiredContent(dialog: PassRequiredDialog) {
    // observeAsState recomposes this function on every emission of userLiveData; its first value
    // is whatever the LiveData holds right now, which may be null.
    val userState = EGAuth.userLiveData.observeAsState()
    val user = userState.value
    // Nothing is shown until a user is available
    if (user != null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In dark theme the header gets a faint onSurface band with onSurface text. In light
            // theme the band is solid onSurface, and the text is drawn in the surface colour.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colors.onSurface.copy(
                            alpha = if (isSystemInDarkTheme()) 0.12f else 1f
                        )
                    )
                    .padding(16.dp),
                text = "Pass Expired",
                color = if (isSystemInDarkTheme()) MaterialTheme.colors.onSurface
                else MaterialTheme.colors.surface,
                style = MaterialTheme.typography.h6
            )
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                // The State holder is passed on, not the non-null user checked above.
                PassExpiredText(auth = userState)
            }

            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                supportText()
            }
            // When AppConfig.isNewApp is true the link is skipped, and the button follows
            // supportText directly.
            if (!AppConfig.isNewApp) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    WhyChargeLinkText(dialog = dialog)
                }
            }

            // navOptions runs SubscriptionNavOptions as its builder block, so this navigation gets
            // the shared animations and the single-top flag.
            OutlinedButton(
                onClick = {
                    dialog.navController.navigate(
                        "subscription-plans",
                        navOptions(SubscriptionNavOptions)
                    )
                },
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                shape = CircleShape,
                content = renewButton
            )
        }
    }
}
