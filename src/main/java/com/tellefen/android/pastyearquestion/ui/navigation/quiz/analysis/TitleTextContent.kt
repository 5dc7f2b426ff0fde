/*
 * Composable lambda that shows the result's time spent, formatting stats.timeSpentMillis with
 * formatMillisHms, as one Text with 8 dp of top padding.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.pastyearquestion.models.QuizResult
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
class TitleTextContent(private val result: QuizResult) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // The result is captured at construction, so a new instance is needed to show a
            // different result's time.
            Text(
                result.stats.timeSpentMillis.formatMillisHms(), Modifier.padding(top = 8.dp)
            )
    }
}
