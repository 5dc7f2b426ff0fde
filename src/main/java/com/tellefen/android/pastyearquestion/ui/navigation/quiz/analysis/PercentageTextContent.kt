/*
 * Composable lambda that shows the stored result's stats percentage followed by a percent sign,
 * e.g. a percentage of 80 shows "80%", with 8 dp of top padding.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.models.QuizResult
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
class PercentageTextContent(private val result: QuizResult) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            Text(
                "${result.stats.percentage}%", Modifier.padding(top = 8.dp)
            )
    }
}
