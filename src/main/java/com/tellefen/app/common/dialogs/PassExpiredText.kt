/*
 * Shows a caption telling the user their learnly pass has expired and greeting them by the
 * displayName held in the given State.
 */
package com.tellefen.app.common.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.auth.User

@Composable
fun PassExpiredText(auth: State<User?>) {
  // Reading auth.value during composition subscribes this Text, so it recomposes when the State's
  // user changes.
  Text(
    "Dear ${auth.value?.displayName}, Your learnly pass has expired! Please renew to continue using our app.",
    Modifier.padding(horizontal = 16.dp),
    style = MaterialTheme.typography.caption,
  )
}
