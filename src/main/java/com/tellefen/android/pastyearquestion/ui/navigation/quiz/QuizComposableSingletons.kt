/*
 * Keeps fixed composable lambdas for the quiz screens in one object: top-bar titles and icons,
 * Live and Upcoming list headers and error rows, a results-availability card and two short labels.
 * Because they are object fields, each lambda is built once and the same instance is handed out on
 * every use. The results pieces nest: resultsAvailabilityCard places resultsAvailabilityBanner in
 * a full-width Card, and the banner passes resultsAvailabilityNote to ContentWithThemeColor inside
 * a padded green column.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellefen.android.design.compose.ContentWithThemeColor
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R

internal object QuizComposableSingletons {
    @kotlin.jvm.JvmField
    internal val pastYearQuizzesTitle: @Composable () -> Unit = {
      Text("Past Year Question Quizzes")
    }

    @kotlin.jvm.JvmField
    internal val navigateUpIcon: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Navigate up"
      )
    }

    @kotlin.jvm.JvmField
    internal val quizScheduleTitle: @Composable () -> Unit = {
      Text("Quiz Schedule")
    }

    @kotlin.jvm.JvmField
    internal val addIcon: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = "Add"
      )
    }

    /**
     * The LazyItemScope receiver lets these lambdas be passed directly as lazy list item content.
     */
    @kotlin.jvm.JvmField
    internal val liveHeader: @Composable LazyItemScope.() -> Unit = {
      Text("Live", style = MaterialTheme.typography.h6)
    }

    /**
     * The Live and Upcoming error rows are identical: a full-width ErrorView with 16 dp padding on
     * every side.
     */
    @kotlin.jvm.JvmField
    internal val liveErrorItem: @Composable LazyItemScope.() -> Unit = {
      ErrorView(Modifier.fillMaxWidth().padding(16.dp))
    }

    @kotlin.jvm.JvmField
    internal val upcomingHeader: @Composable LazyItemScope.() -> Unit = {
      Text("Upcoming", style = MaterialTheme.typography.h6)
    }

    @kotlin.jvm.JvmField
    internal val upcomingErrorItem: @Composable LazyItemScope.() -> Unit = {
      ErrorView(Modifier.fillMaxWidth().padding(16.dp))
    }

    /**
     * Text colour pairs with the banner below: white on solid green in light theme, and green on
     * the 0.12-alpha green fill in dark theme.
     */
    @kotlin.jvm.JvmField
    internal val resultsAvailabilityNote: @Composable () -> Unit = {
      val color = if (!isSystemInDarkTheme()) Color.White
                  else colorResource(R.color.md_green_500)
      Text("Results are available for 6 months after submission.", color = color)
    }

    // Green banner, faded in dark theme, wrapping the results note.
    @kotlin.jvm.JvmField
    internal val resultsAvailabilityBanner: @Composable () -> Unit = {
      Column(
        modifier = Modifier
          .background(
            colorResource(R.color.md_green_500).copy(alpha = if (isSystemInDarkTheme()) 0.12f else 1.0f),
            RectangleShape
          )
          .padding(horizontal = 16.dp, vertical = 8.dp)
      ) {
        ContentWithThemeColor(resultsAvailabilityNote)
      }
    }

    /**
     * The Card takes the banner lambda itself as its content and spans the full item width.
     */
    @kotlin.jvm.JvmField
    internal val resultsAvailabilityCard: @Composable LazyItemScope.() -> Unit = {
      Card(
        modifier = Modifier.fillMaxWidth(),
        content = resultsAvailabilityBanner
      )
    }

    /**
     * A RowScope receiver fits slots that lay their content in a row, such as a button's.
     */
    @kotlin.jvm.JvmField
    internal val viewResultLabel: @Composable RowScope.() -> Unit = {
      Text("View Result")
    }

    /**
     * Letter spacing of 2.5 sp spreads out the four capital letters of the badge.
     */
    @kotlin.jvm.JvmField
    internal val liveBadgeLabel: @Composable () -> Unit = {
      Text("LIVE", letterSpacing = 2.5.sp)
    }
}
