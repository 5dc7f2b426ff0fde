package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.b0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.QuizResult

/**
 * Holds the State itself rather than a snapshot of its value, and hands it unchanged to
 * QuizResultTitle.
 */
@Suppress("FunctionName")
class ResultItemContent(private val result: State<UiState<QuizResult, ServiceException>>) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the change bits report nothing new and the composer allows skipping;
        // otherwise the card is emitted again.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b0_2.a(
                x1_2.f(Modifier), null, 0L, null, 0.0f,
                b_2.b(composer, -939380154, QuizResultTitle(result)), composer, 1572870, 62
            )
        }
    }
}
