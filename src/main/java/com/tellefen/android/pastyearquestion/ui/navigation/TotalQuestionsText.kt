package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

class TotalQuestionsText(
    private val group: PastYearQuestionBookmarkGroup
) : (Composer, Int) -> Unit {
    /**
     * Shows group.count in a label. For example, a count of 12 reads "Total questions: 12". The
     * text has 8 dp top padding and the style read into bodyMedium.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val bodyMedium = composer.consume(androidx.compose.material.e9_2.a_5).j
        androidx.compose.material.b9_2.b(
            "Total questions: ${group.count}",
            Modifier.padding(top = 8.dp),
            0L, 0L, null, null, null, 0L, null, null, 0L,
            0,
            false,
            0, 0, null,
            bodyMedium,
            composer,
            48,
            0,
            65532
        )
    }
}
