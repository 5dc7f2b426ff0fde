/*
 * Click handler that builds the practice route for one chapter and navigates there with the
 * standard animations.
 */
package com.tellefen.android.practice.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.exam.Chapter

internal class NavigateToChapterAction(
  private val navController: NavController,
  private val chapter: Chapter
) : () -> Unit {
  override fun invoke() {
    val title: String = chapter.title
    // Title and metaId are URI-encoded before substitution, so a title like "Cells & Tissues"
    // becomes Cells%20%26%20Tissues and cannot split the path.
    var route: String = "practice/{id}/{title}".replace(oldValue = "{title}", newValue =
        Uri.encode(title))
    val encode: String = Uri.encode(chapter.metaId)
    route = route.replace(oldValue = "{id}", newValue = encode)
    this@NavigateToChapterAction.navController.navigate(route = route,
        navOptions = navOptions(NavOptionsConfigurer), navigatorExtras = null,)
  }
}
