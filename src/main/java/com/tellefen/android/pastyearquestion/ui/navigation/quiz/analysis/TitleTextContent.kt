package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.pastyearquestion.models.QuizResult
import layout.Paddings

/**
 * Shows time spent as formatted by formatMillisHms, with the same padding as the other stat texts.
 */
@Suppress("FunctionName")
class TitleTextContent(private val result: QuizResult) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Redraws unless the change bits report nothing new and the composer can skip.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b9_2.b(
                result.stats.timeSpentMillis.formatMillisHms(),
                Paddings.padding(Modifier, 0.0f, 8, 0.0f, 0.0f, 13), 0L, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068
            )
        }
    }
}
