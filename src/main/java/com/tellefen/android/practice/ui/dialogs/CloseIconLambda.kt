package com.tellefen.android.practice.ui.dialogs

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.neetcare.neetquestion.R

// Close icon, tinted green in dark theme.
internal val CloseIconLambda: @Composable () -> Unit = {
  Icon(imageVector = Icons.Filled.Close, contentDescription =
      "Close", tint = if (isSystemInDarkTheme()) colorResource(id =
      R.color.md_green_500) else MaterialTheme.colors.onSurface)
}
