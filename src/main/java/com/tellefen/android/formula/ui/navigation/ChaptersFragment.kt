/*
 * Formula version of the shared chapters screen that only redefines how each chapter card is
 * drawn. Each card shows the title, then an optional description at medium alpha, then a
 * full-width button. The button's click handler is built by ChapterClick from the nav controller
 * and that chapter.
 */
package com.tellefen.android.formula.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.tellefen.android.formula.R
import app.exam.Chapter
import shapes.ButtonShape

class ChaptersFragment: com.tellefen.android.metadata.ui.common.ChaptersFragment() {
    
    /**
     * Identifies this subclass to the base fragment as "formula".
     */
    override val from: String
        get() = "formula"
    
    @Composable
    override fun ChapterItem(
        modifier: Modifier,
        chapter: Chapter,
        isDarkTheme: Boolean,
        fm: FragmentManager,
        navController: NavController
    ) {
        Surface(modifier = modifier) {
            Column (modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                Text(chapter.title, style = MaterialTheme.typography.body1)
                // The description stored under the formula_description key wins over the general
                // description. If keyValuePairs is null or lacks that key, the general description
                // is used.
                val description = chapter.keyValuePairs?.get("formula_description") ?: chapter.description
                // A null or empty description skips this block, so the card shows only the title
                // and the button.
                if(!description.isNullOrEmpty())
                    // Only the description gets the lower alpha, so it reads as secondary to the
                    // title.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        SubjectHeaderContent(description = description, isDarkTheme = isDarkTheme)
                    }
                // ChapterClick runs during composition, and its return value is used as the
                // onClick handler.
                Button(onClick = ChapterClick(navController, chapter), modifier = Modifier.fillMaxWidth(), shape = ButtonShape) {
                    Text(stringResource(R.string.action_see_all_formula))
                }
            }
        }
    }
}
