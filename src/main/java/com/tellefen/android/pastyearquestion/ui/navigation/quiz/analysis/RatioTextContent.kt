package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.pastyearquestion.models.QuizResult
import io.grpc.internal.y1_2
import layout.Paddings

/**
 * Shows answered over count with "/" between them, each passed through formatDoubleTwoDecimals
 * first.
 */
@Suppress("FunctionName")
class RatioTextContent(private val result: QuizResult) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip rule as the other stat texts, so the text is rebuilt only when composition
        // actually runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text = y1_2.h(
                result.stats.answered.formatDoubleTwoDecimals(), "/",
                result.stats.count.formatDoubleTwoDecimals()
            )
            b9_2.b(
                text, Paddings.padding(Modifier, 0.0f, 8, 0.0f, 0.0f, 13), 0L, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068
            )
        }
    }
}
