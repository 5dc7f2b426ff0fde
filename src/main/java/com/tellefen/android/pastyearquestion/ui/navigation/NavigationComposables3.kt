/*
 * Holds ready-made composable lambdas as object properties. Two of them are mode cards, each a
 * bold title over a caption description. Two are sort-order chip labels, and two are button labels
 * read from string resources. Because each lambda is a val on an object, the same instance is
 * reused wherever it is passed as a slot.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

object NavigationComposables3 {
  /**
   * Stacks the title and its description at the start edge of a full-width column with 16dp
   * padding and 6dp between the lines.
   */
  val DefaultModeContent: @Composable () -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(6.dp),
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        text = "Default",
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
      )
      Text(
        text = "Best test experience for medium and high end devices",
        style = MaterialTheme.typography.caption
      )
    }
  }

  /**
   * Uses the same layout and styles as DefaultModeContent; only the two strings differ.
   */
  val LiteModeContent: @Composable () -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(6.dp),
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        text = "Lite",
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
      )
      Text(
        text = "Lightweight test experience for low end devices",
        style = MaterialTheme.typography.caption
      )
    }
  }

  /**
   * The RowScope receiver lets these lambdas be handed to Row-based slot parameters, such as chip
   * or button content. They emit only a text label and use nothing from the scope.
   */
  val NewToOldChip: @Composable RowScope.() -> Unit = {
    Text(text = "New -> Old")
  }

  val OldToNewChip: @Composable RowScope.() -> Unit = {
    Text(text = "Old -> New")
  }

  /**
   * The label comes from resources, so it follows the app's current locale.
   */
  val StartButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.action_start))
  }

  val PersonalizeButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.past_year_question_ui_action_personalize))
  }
}
