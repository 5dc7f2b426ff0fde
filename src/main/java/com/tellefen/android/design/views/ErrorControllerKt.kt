/*
 * Draws an error screen in Compose and creates ErrorController instances for fragments.
 * ErrorControllerCompose fills unset texts and image from the connection check and the state's
 * error, then lays out an image, title, description and button in a centered column, and may rerun
 * the action once the connection returns. ErrorControllerComposeWithBuilder builds a fresh config
 * through a callback and delegates to it. The fragment extensions return an ErrorControllerLazy,
 * which asks for the view and the view lifecycle owner only when the controller is first read.
 */
@file:JvmName("ErrorControllerKt")

package com.tellefen.android.design.views

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.neetcare.neetquestion.R
import network.ConnectionCheck
import network.ConnectionCheck.isConnected
import widgets.RemoteImage
import app.ui.flyImageUrl
import kotlin.Unit

/**
 * Shows an error with an image, a title, a description and an optional action button.
 * Missing texts and image are filled in from the connection state and the error of [state].
 */
@SuppressLint("Range")
@Composable
fun ErrorControllerCompose(
  modifier: Modifier = Modifier,
  state: UiState<*, *>? = null,
  config: ErrorController.ComposeConfig = ErrorController.ComposeConfig()
) {
  // A null state counts as an error; for any other state that is not an error, nothing is
  // composed.
  if (state == null || state.state.isError()) {
    val errorMessage: String? = state?.error?.message

    // Fallbacks are written into config itself, so a config object reused across recompositions
    // keeps the filled values from the first pass.
    if(config.text == null && config.textResId == null) {
      config.text =
        when {
          // Online, the error's own message wins over the generic text; offline, the connection
          // text is used even when a message exists.
          isConnected() -> errorMessage ?: stringResource(R.string.http_unknown_error)
          else -> stringResource(R.string.http_connection_error)
        }
    }

    if(config.subText == null && config.subTextResId == null) {
      config.subText =
        when {
          isConnected() -> errorMessage ?: stringResource(R.string.http_unknown_error_description)
          else -> stringResource(R.string.http_connection_error_description)
        }
    }

    // Online with message "Timeout", both title and description resolve to "Timeout", so the
    // description is cleared and the message appears once.
    if(config.subText == config.text) config.subText = null

    val imageUrl = config.imageUrl
    // Offline always forces the wifi drawable, replacing any drawable the caller set; online keeps
    // the caller's drawable or falls back to the unknown one.
    if(imageUrl == null) {
      config.drawableRes = when {
        isConnected() -> config.drawableRes ?: R.drawable.error_unknown_100dp
        else -> R.drawable.error_wifi_100dp
      }
    }

    val spacing = 8.dp
    Column(
      modifier = modifier,
      verticalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterVertically),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      val imageSize = 80.dp
      val imageModifier = Modifier.width(imageSize).height(imageSize)

      val drawableRes = config.drawableRes
      // A drawable takes priority over imageUrl when both are set.
      if (drawableRes != null) {
        val drawableTint = config.imageTintColor
        Image(
          painter = painterResource(drawableRes),
          contentDescription = null,
          modifier = imageModifier,
          colorFilter = if (drawableTint != null) ColorFilter.tint(Color(drawableTint)) else null
        )
      } else if (imageUrl != null) {
        RemoteImage(model = imageUrl.flyImageUrl(imageSize), modifier = imageModifier)
      }

      val textModifier = Modifier.fillMaxWidth()

      val textResId = config.textResId
      val text = config.text
      // A resource id takes priority over the plain text; the !! holds because this branch needs
      // one of them to be non-null.
      if (textResId != null || text != null) {
        Text(
          text = if (textResId != null) stringResource(textResId) else text!!,
          modifier = textModifier,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body1
        )
      }

      // The description is drawn at medium content alpha so it reads as secondary to the title.
      CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
        val subTextResId = config.subTextResId
        if (subTextResId != null) {
          Text(
            text = stringResource(subTextResId),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
          )
        } else {
          val subText = config.subText
          if (subText != null) {
            Text(
              text = subText,
              modifier = textModifier,
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.body2
            )
          }
        }
      }

      val actionTextResId = config.actionTextResId
      val actionText = config.actionText
      // The button appears only when an action text is given. actionListener alone shows nothing.
      if (actionTextResId != null || actionText != null) {
        OutlinedButton(
          onClick = config.actionListener,
          modifier = Modifier.padding(top = spacing)
        ) {
          Text(if (actionTextResId != null) stringResource(actionTextResId) else actionText!!)
        }
      }

      if (state.shouldAutoRetry()) {
        val connected by ConnectionCheck.connected.observeAsState()
        // Starts false and is kept through recreation, so a pending retry survives a configuration
        // change.
        var autoRetry by rememberSaveable(init = FalseStateFactory)
        // Runs the action once the connection is back after it was lost.
        LaunchedEffect(connected, autoRetry) {
          // The effect restarts whenever connected or autoRetry changes: connected false sets
          // autoRetry true; a later true calls the action once and resets the flag, and the
          // relaunch then leaves it false. A null connected value also leaves it false.
          if (autoRetry && connected == true) {
            autoRetry = false
            config.actionListener()
          } else {
            autoRetry = connected == false
          }
        }
      }
    }
  }
}

@SuppressLint("Range")
@Composable
fun ErrorControllerComposeWithBuilder(
  modifier: Modifier = Modifier,
  state: UiState<*, *>? = null,
  configBuilder: (ErrorController.ComposeConfig) -> Unit = ErrorConfigBuilderNoOp
) {
  // A new config each composition, so fallbacks written by ErrorControllerCompose never carry over
  // to the next pass.
  val config = ErrorController.ComposeConfig()
  configBuilder(config)
  
  ErrorControllerCompose(modifier, state, config)
}

/**
 * viewLifecycleOwner is read inside the lambda, only when the controller is built, so the
 * fragment's view must exist by then.
 */
fun Fragment.createErrorControllerLazy(
  config: ErrorController.Config,
  view: () -> View
) = ErrorControllerLazy(
  viewProvider = view,
  lifecycleOwnerProvider = { viewLifecycleOwner },
  config
)

/**
 * FragmentViewSupplier calls requireView, so reading the controller before the view is created
 * throws.
 */
fun Fragment.createErrorController(
  config: ErrorController.Config
) = createErrorControllerLazy(config, FragmentViewSupplier(this))
