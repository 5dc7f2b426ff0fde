/*
 * Shows a quota message built from the syncViewModel's testQuotaLeft, with 8 dp of top padding.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun QuotaMessageItem(
  fragment: SyncFragment,
) {
      // For a quota left of 3, the text starts "You have quota left for tests is 3, either you
      // delete".
      val message: String = "You have quota left for tests is ${fragment.syncViewModel.testQuotaLeft.value}" + ", either you delete some tests from cloud to make space or select some specific tests from here to sync with cloud or you can buy extra subscription to increase your limits."
      // Color and style are read from the current composition locals and passed to Text
      // explicitly.
      val color = LocalContentColor.current
      val style = LocalTextStyle.current
      Text(message, Modifier.padding(top = 8.dp), color, style = style)
}
