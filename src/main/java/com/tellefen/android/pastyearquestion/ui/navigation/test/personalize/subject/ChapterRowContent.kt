/*
 * Composable row content for a Chapter that shows its title as a single weighted Text. The weight
 * lets the title take the row's remaining space after fixed-width siblings.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.models.Chapter

internal class ChapterRowContent(
    private val chapter: Chapter
) {
    @Composable
    fun RowScope.invoke() {
        Text(
            text = chapter.title,
            modifier = Modifier.weight(1f)
        )
    }
}
