/*
 * Renders one chapter's past-year stats as a single clickable caption line that opens the chapter.
 * The line holds the bold count, then the total, average and weightage, then an optional coloured
 * change suffix.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.exam.Chapter
import com.neetcare.neetquestion.R

@Composable
fun ChapterStatsContent(
    fragment: ChaptersFragment,
    chapter: Chapter,
    pyqYearStats: Chapter.YearStat?,
    change: Pair<Int, Double>?
) {
  // The whole caption is the tap target, and it passes only the chapter id on to the fragment.
  val modifier = Modifier.clickable { fragment.openChapter(chapter.id) }
  val text = buildAnnotatedString {
    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
      append("${pyqYearStats?.pyqCount}:")
    }
    append(" Total: ${pyqYearStats?.total}")
    append(" Avg: ${pyqYearStats?.average}")
    append(" Weightage: ${pyqYearStats?.weightage}%")
    // A change is shown only when its magnitude is above zero, so a zero change adds no suffix.
    if (change != null && change.second > 0) {
      // A first value of 0 marks a rise; any other value marks a fall. For example, Pair(0, 12.5)
      // appends a green " +12.5%", and Pair(1, 3.0) appends a red " -3.0%".
      val color = colorResource(if (change.first == 0) R.color.md_green_500 else R.color.md_red_500)
      withStyle(SpanStyle(color = color)) {
        append(" ${if (change.first == 0) "+" else "-"}${change.second}%")
      }
    }
  }

  Text(text = text, modifier = modifier, style = MaterialTheme.typography.caption)
}
