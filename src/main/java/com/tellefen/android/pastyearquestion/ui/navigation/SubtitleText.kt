/*
 * Shows a subtitle in green body2 text, padded 8dp above.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

@Composable
fun SubtitleText(
    sub: String,
    isDarkTheme: Boolean
) {
  // Dark themes get the brighter A400 green and light themes the 500 shade. The alpha is copied
  // from LocalContentAlpha, so the text dims in step with surrounding content at lower emphasis.
  val color = colorResource(
    id = if (isDarkTheme) R.color.md_green_A400 else R.color.md_green_500
  ).copy(alpha = LocalContentAlpha.current)
  Text(
    text = sub,
    modifier = Modifier.padding(top = 8.dp),
    style = MaterialTheme.typography.body2.copy(color = color)
  )
}
