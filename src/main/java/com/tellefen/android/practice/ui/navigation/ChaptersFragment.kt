/*
 * Specialises the shared chapters screen for practice, where each chapter row shows its title and
 * a full-width round-ended button leading to that chapter's practice route. The click handler is a
 * NavigateToChapterAction that captures the controller and chapter, and the button label comes
 * from PracticeButtonSingletons.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.tellefen.android.metadata.ui.common.ChaptersFragment as BaseChaptersFragment
import app.exam.Chapter

class ChaptersFragment : BaseChaptersFragment() {
  /**
   * Identifies this screen to the base fragment as the practice variant.
   */
  override val from: String
    get() = "practice"

  @Composable
  override fun ChapterItem(
    modifier: Modifier,
    chapter: Chapter,
    isDarkTheme: Boolean,
    fm: FragmentManager,
    navController: NavController
  ) {
    Surface(modifier = modifier) {
      // Stacks the title above the button with 8 dp between them, left-aligned inside 16 dp
      // padding.
      Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement =
          Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        Text(text = chapter.title, style = MaterialTheme.typography.body1)
        OutlinedButton(onClick = NavigateToChapterAction(navController = navController,
            chapter = chapter), modifier = Modifier.fillMaxWidth(), shape = CircleShape, content =
            PracticeButtonSingletons.content)
      }
    }
  }
}
