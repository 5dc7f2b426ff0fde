/*
 * Renders a centred, full-width caption saying some questions may be missing in the chosen
 * language, padded 8 dp above and below.
 */
package com.tellefen.android.practice.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Kept as one top-level value so every use through DialogSingletons.disclaimer shares this
 * instance.
 */
internal val DisclaimerLambda: @Composable () -> Unit = {
  Text(text =
      "Some questions might not be available in selected language", modifier =
      Modifier.fillMaxWidth().padding(vertical = 8.dp), textAlign = TextAlign.Center,
      style = MaterialTheme.typography.caption)
}
