/*
 * Renders the body of the login-required dialog. It picks a header and message according to
 * AppConfig.isNewApp, then shows one full-width button whose label and action depend on whether
 * EGAuth reports a signed-in user. The user is observed from LiveData, so a login completing while
 * the dialog is open recomposes it and switches the button from login to acknowledge. Every button
 * press first stores the confirmation flag in LoginRequiredDialog.preferences. It then either
 * dismisses the dialog or navigates to the login deep link.
 */
package com.tellefen.app.common.dialogs

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.navOptions
import app.ui.configureAnimations
import com.tellefen.android.auth.EGAuth
import com.neetcare.neetquestion.R
import app.core.AppConfig

@Composable
fun LoginRequiredContent(dialog: LoginRequiredDialog) {
  // Delegated with by, so each read of user in the button label and the click lambda sees the
  // latest emitted value.
  val user by EGAuth.userLiveData.observeAsState()

  // verticalScroll keeps long notice text reachable when it exceeds the dialog height. spacedBy
  // puts 8dp between every child.
  Column(
    Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    if (AppConfig.isNewApp) {
      Text("Login required", Modifier.padding(horizontal = 16.dp).padding(top = 16.dp), style = MaterialTheme.typography.h6)
      // loginRequiredMessage is composed under medium content alpha, so its text appears dimmer
      // than the title above it.
      CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = loginRequiredMessage)
    } else {
      Text(
        "Important Notice",
        Modifier.fillMaxWidth().background(MaterialTheme.colors.onSurface.copy(alpha = if (isSystemInDarkTheme()) 0.12f else 1.0f)).padding(16.dp),
        color = if (isSystemInDarkTheme()) MaterialTheme.colors.onSurface else Color.White,
        style = MaterialTheme.typography.h6,
      )
      Text("We need your support!", Modifier.padding(horizontal = 16.dp))
      Content()
    }

    Button(
      onClick = {
        // Remember that the notice has been acknowledged
        LoginRequiredDialog.preferences.edit().apply {
          putBoolean("confirmation", true)
          apply()
        }
        if (user != null) {
          // dismissAllowingStateLoss closes the DialogFragment without throwing if its host state
          // was already saved.
          dialog.dismissAllowingStateLoss()
        } else {
          // launchSingleTop keeps repeated taps from stacking a second login destination when it
          // is already on top.
          dialog.navController.navigate(Uri.parse("studyapp://auth/login"), navOptions {
            configureAnimations()
            launchSingleTop = true
          })
        }
      },
      Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
      shape = CircleShape,
      colors = ButtonDefaults.buttonColors(if (isSystemInDarkTheme()) MaterialTheme.colors.primaryVariant else MaterialTheme.colors.primary, Color.White),
      content = {
        Text(
          stringResource(
            if (user != null) R.string.action_i_understand
            else R.string.auth_action_login_or_create_account
          )
        )
      },
    )

    if (AppConfig.isNewApp) {
      Text("If you are a new user then you are eligible for a one time free trial to checkout our app and then decide if our app is worth to you or not.", Modifier.padding(horizontal = 16.dp), color = colorResource(R.color.md_green_500), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.caption)
    }
  }
}
