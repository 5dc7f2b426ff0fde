/*
 * Composable row content for a Paper that shows only its title. Because of weight(1f), the text
 * fills whatever width the row's other children leave free.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.models.Paper

internal class AltChapterRowContent(
    private val chapter: Paper
) {
    @Composable
    fun RowScope.invoke() {
        Text(
            text = chapter.title,
            modifier = Modifier.weight(1f)
        )
    }
}
