/*
 * Stores fixed composable lambdas for the tests list screen as fields, so each one is built once
 * and reused rather than rebuilt on every recomposition. They cover the empty-list placeholder,
 * overflow-menu icons, and the labels for the view-analysis, delete, cancel and retake actions.
 * Lambdas with a RowScope receiver lay out their children in a row, and the two plain ones emit a
 * single icon.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R

object TestsComposableSingletons {
  /**
   * Empty-state placeholder for a lazy list item. fillParentMaxWidth(1f) stretches it across the
   * full list width, and 16dp horizontal and 30dp vertical padding is then applied.
   */
  @kotlin.jvm.JvmField
  val lambda1: @Composable LazyItemScope.() -> Unit = {
        ErrorControllerCompose(
            Modifier.fillParentMaxWidth(1f).padding(horizontal = 16.dp, vertical = 30.dp),
            null,
            ErrorController.ComposeConfig(
                text = "No Tests Available",
                subText = "You have not given a single test yet!",
                imageUrl = "https://cdn.example/fly/@width/image/test.png"
            )
        )
      }

  /**
   * Overflow-menu icon, with "More" as its content description for accessibility.
   */
  @kotlin.jvm.JvmField
  val lambda2: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.past_year_question_ic_baseline_more_vert_24), "More")
      }

  @kotlin.jvm.JvmField
  val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.past_year_question_view_analysis))
      }

  /**
   * Delete label that draws its icon from an app drawable, unlike lambda8, which uses the Material
   * Icons.Filled.Delete vector. The 8dp spacer keeps the icon apart from the text.
   */
  @kotlin.jvm.JvmField
  val lambda4: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.ic_baseline_delete_24), "Delete")
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.past_year_question_action_delete))
      }

  @kotlin.jvm.JvmField
  val lambda5: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
      }

  /**
   * Same content as lambda2, kept as a separate field.
   */
  @kotlin.jvm.JvmField
  val lambda6: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.past_year_question_ic_baseline_more_vert_24), "More")
      }

  /**
   * Retake label: Material refresh icon, an 8dp gap, then the retake string.
   */
  @kotlin.jvm.JvmField
  val lambda7: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Refresh, "Retake")
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.past_year_question_action_retake_test))
      }

  @kotlin.jvm.JvmField
  val lambda8: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Delete, "Delete")
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.past_year_question_action_delete))
      }

  /**
   * Same view-analysis label as lambda3, held as its own field.
   */
  @kotlin.jvm.JvmField
  val lambda9: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.past_year_question_view_analysis))
      }
}
