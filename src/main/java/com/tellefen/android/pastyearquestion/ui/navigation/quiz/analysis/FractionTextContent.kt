/*
 * Shows a quiz result's correct count over its total as one string, such as "7/10". It passes that
 * string, a padded modifier and the composer to b9_2.b.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.models.QuizResult
import layout.Paddings

@Suppress("FunctionName")
class FractionTextContent(private val result: QuizResult) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer reports skipping, the group is
        // skipped and nothing is passed to b9_2.b.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b9_2.b(
                "${result.stats.correct}/${result.stats.total}", Paddings.padding(Modifier, 0.0f, 8, 0.0f, 0.0f, 13), 0L,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068
            )
        }
    }
}
