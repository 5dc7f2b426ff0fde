/*
 * Shows a chapter's title as text in a row, weighted to take the width left by unweighted
 * siblings, so a long title wraps instead of pushing them out.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.models.Chapter

@Composable
internal fun RowScope.ChapterTitleRow(
    chapter: Chapter.Chapter
) {
    Text(
        text = chapter.title,
        modifier = Modifier.weight(1f, fill = true),
    )
}
