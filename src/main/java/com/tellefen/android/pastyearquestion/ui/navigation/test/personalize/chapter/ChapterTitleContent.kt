/*
 * Draws one chapter's title as text that takes the remaining row width through weight(1f, fill =
 * true), applied within the stored RowScope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.models.Paper

class ChapterTitleContent(private val chapter: Paper.Chapter) : (Composer, Int) -> Unit {
    private val row: RowScope = androidx.compose.foundation.layout.t1_2.a

    override fun invoke(composer: Composer, changed: Int) {
        // Example: changed = 2 gives 2 and 0xb = 2, so composer.y() decides whether composer.e()
        // runs instead of drawing; changed = 3 gives 3, which never matches, so the title is
        // always drawn.
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            b9_2.b(
                chapter.title, with(row) { Modifier.weight(1.0f, true) }, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068
            )
        }
    }
}
